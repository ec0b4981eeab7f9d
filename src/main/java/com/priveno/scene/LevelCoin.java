package com.priveno.scene;

import com.priveno.object.Player;
import com.priveno.object.bonus.Coin;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A coin of the level's coin group: a one-time pickup.
 */
public final class LevelCoin extends Coin {

    public final GameScene level;

    /**
     * bounce is handed to Coin unchanged.
     */
    public LevelCoin(GameScene level, float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager host, boolean bounce) {
        super(x, y, texture, host, bounce);
        this.level = level;
    }

    @Override
    public final void collided() {
        // Only visibility, overlap and the pipe flag are checked. Unlike the block items, a dead
        // player is not excluded here.
        Player player = level.player;
        // Not taken while the player is in a pipe; collidedStart hides the coin and stops its
        // updates, so the coin is not counted twice.
        if (isVisible() && player.collidesWith(this) && !player.isInPipe2) {
            // Adds to both the total coin count and this level's count and refreshes the text,
            // then adds 50 points.
            collidedStart();
            if (level.resourcesManager.coin_sound != null) {
                level.resourcesManager.coin_sound.play();
            }
            level.addToScore(50);
        }
    }
}
