package com.priveno.scene;

import com.priveno.object.Player;
import com.priveno.object.enemies.IceBall;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Ice ball of a level: it jumps up and falls back and hurts the player it touches.
 */
public final class IceBallEnemy extends IceBall {

    public final GameScene level;

    /**
     * The camera parameter named spawner goes straight to IceBall.
     */
    public IceBallEnemy(GameScene level, float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager host, BoundCamera spawner) {
        super(x, y, texture, host, spawner);
        this.level = level;
    }

    @Override
    public final void Collided() {
        // Needs both an overlap and a horizontal distance of less than 80% of the width;
        // for example width 100 allows a gap of up to 79.9.
        if (!isCulled(level.camera) && collidesWith(level.player) && Math.abs(level.player.getX() - getX()) < getWidth() * 0.8F) {
            Player player = level.player;
            // Star or blink protection makes the touch harmless.
            if (!player.isProtectedByStar() && !player.isProtected()) {
                // A touch on the last life stops the music and kills the player; otherwise it
                // only shrinks and blinks.
                if (player.decreaseLife() == 0) {
                    if (level.music != null) {
                        level.music.pause();
                    }
                    level.playerDie(true, false);
                } else {
                    // Only a survived touch updates the lives display before protection starts.
                    level.changeLifes();
                    level.player.setProtected(8);
                }
            }
        }
    }
}
