package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.SeaBomb;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sea bomb of a level; it explodes when it hurts the player.
 */
public final class SeaBombEnemy extends SeaBomb {
    public final GameScene world;
    /**
     * Fed back into enemyCollisionDetection. It stays true from a hit until a NO_COLLISION result.
     */
    public boolean attacking;

    public SeaBombEnemy(float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, BoundCamera camera, GameScene world) {
        super(x, y, texture, progressBar, 1, physicsWorld, type, fixtureDef, camera);

        this.world = world;
        this.attacking = false;
    }

    @Override
    public final void collided() {
        // The player check runs first. The bullet loop still runs after PLAYER_DIE has set the
        // bomb off.
        CollisionOutcome enemyHit = world.enemyCollisionDetection(world.player, this, attacking, false);
        switch (enemyHit) {
            case ENEMY_DIE:
                attacking = true;
                break;

            case NO_COLLISION:
                attacking = false;
                break;

            case PLAYER_DIE:
                // Unlike the other enemies, hurting the player also sets this one off.
                ManageCollision();
                attacking = true;
                break;
        }

        // Each overlapped active bullet scores 100 and is removed; this one does not record
        // isKilledByBullet.
        for (int i = 0; i < world.activeBullets.size(); i++) {
            // isDead() is checked for each bullet, so bullets later in the list are skipped once
            // the bomb counts as dead.
            if (!isDead() && world.activeBullets.get(i).body.isActive() && collidesWith(world.activeBullets.get(i))) {
                // The score is added before ManageCollision, and the bullet is deactivated last.
                world.addToScore(100);
                ManageCollision();
                world.activeBullets.get(i).deactivateBullet();
            }
        }
    }
}
