package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.Player;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Player for this level: Player sets up the sprite, the hidden hit box, the physics body, the foot
 * sensor and the line body, and makes the camera follow the player.
 */
public final class GamePlayer extends Player {
    public final GameScene level;

    public GamePlayer(GameScene level, float x, float y, VertexBufferObjectManager host, BoundCamera camera, PhysicsWorld physicsWorld,
            FixtureDef playerFixture, FixtureDef lineFixture, FixtureDef footFixture, int state) {
        // Mask 1995 and category 2 are the player's collision bits, used when the body is resized.
        super(x, y, host, camera, physicsWorld, playerFixture, lineFixture, footFixture, (short) 1995, (short) 2, state);
        this.level = level;
    }

    @Override
    protected void onManagedUpdate(float delta) {
        // super runs first, so the trap check sees this frame's updated player.
        super.onManagedUpdate(delta);
        GameScene level = this.level;
        // While the player touches a trap, a small player dies (the music pauses and the level
        // ends), and a big one shrinks and blinks.
        if (level.collidedWithTrap) {
            Player player = level.player;
            // Only blink protection is checked here; star protection does not shield from traps.
            if (!player.isProtected()) {
                if (player.decreaseLife() == 0) {
                    Music bgMusic = level.music;
                    if (bgMusic != null) {
                        bgMusic.pause();
                    }
                    level.playerDie(true, false);
                    // On death, setProtected below is skipped.
                    return;
                }
                // Unlike enemy touches, a survived trap touch does not call changeLifes.
                level.player.setProtected(8);
            }
        }
    }

    // Falling out of the world ends the level without the death jump.
    @Override
    public void onDie() {
        level.playerDie(false, false);
    }
}
