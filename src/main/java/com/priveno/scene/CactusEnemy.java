package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;
import com.priveno.object.enemies.Cactus;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Cactus of a level: it cannot be stomped; each bullet that hits it plays the kill sound and
 * adds 100 points before the hit and the bullet's removal.
 */
public final class CactusEnemy extends Cactus {
    public final GameScene level;
    public boolean active = false;

    public CactusEnemy(
        GameScene level,
        float x, float y, ITiledTextureRegion texture,
        VertexBufferObjectManager host, PhysicsWorld physicsWorld,
        BodyDef.BodyType type, FixtureDef fixture,
        BoundCamera screenSize, GameScene target
    ) {
        super(
            x, y, texture, host, 1, physicsWorld, type, fixture, screenSize, target
        );
        this.level = level;

        this.active = false;
    }

    @Override
    public final void collided() {
        GameScene level = this.level;
        // The last argument is false here, while the stompable enemies pass true.
        switch (level.enemyCollisionDetection(level.player, this, active, false)) {
            case PLAYER_DIE:
                active = true;
                break;
            case ENEMY_DIE:
                active = true;
                break;
            case NO_COLLISION:
                active = false;
                break;
        }

        int i = 0;
        // The size is re-read on every pass, so bullets removed during the loop are picked up.
        while (i < level.activeBullets.size()) {
            // isDead is tested for each bullet, so once a hit kills the cactus, the remaining
            // bullets in this pass are skipped.
            if (
                !isDead() &&
                level.activeBullets.get(i).body.isActive() &&
                collidesWith(level.activeBullets.get(i))
            ) {
                // Each scoring bullet adds 100, so two bullets hitting while the cactus is still
                // alive give 200.
                Sound sound = ResourcesManager.getInstance().killed_by_bullet_sound;
                if (sound != null) {
                    sound.play();
                }

                // Scoring happens even when the sound is null; only playback is skipped.
                level.addToScore(100);
                // The hit is applied before the bullet is deactivated.
                ManageCollision();
                level.activeBullets.get(i).deactivateBullet();
            }

            i++;
        }
    }
}
