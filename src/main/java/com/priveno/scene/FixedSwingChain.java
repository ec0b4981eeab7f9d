package com.priveno.scene;

import com.priveno.object.Player;
import com.priveno.object.enemies.Chain;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Swinging chain of a level that swings by +11 degrees; touching it hurts the player.
 */
public final class FixedSwingChain extends Chain {

    public GameScene level;

    public FixedSwingChain(GameScene arg, float x, float y, ITextureRegion texture, VertexBufferObjectManager host, BoundCamera spawner) {
        // Always swings by +11 degrees.
        super(x, y, texture, host, spawner, false);
        this.level = arg;
    }

    @Override
    public final void collided() {
        // An off-screen chain never hurts.
        if (!isCulled(level.camera)) {
            // The overlap is tested against player.playerRect, not the player sprite.
            if (collidesWith(level.player.playerRect)) {
                Player player = level.player;
                // Either kind of protection makes the touch harmless.
                if (!player.isProtectedByStar() && !player.isProtected()) {
                    // A touch on the last life stops the music and kills the player; otherwise
                    // the player shrinks and blinks.
                    if (player.decreaseLife() == 0) {
                        if (level.music != null) {
                            level.music.pause();
                        }
                        level.playerDie(true, false);
                    } else {
                        // The lives display is updated only when the player survives.
                        level.changeLifes();
                        level.player.setProtected(8);
                    }
                }
            }
        }
    }
}
