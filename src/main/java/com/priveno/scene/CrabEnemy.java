package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.Crab;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Crab of a level; it cannot be stomped but bullets kill it.
 */
public final class CrabEnemy extends Crab {
    public final GameScene world;
    /**
     * Kept between calls and passed back into enemyCollisionDetection each time.
     */
    public boolean attacking;

    public CrabEnemy(float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, BoundCamera camera, GameScene world) {
        super(x, y, texture, progressBar, 1, physicsWorld, type, fixtureDef, camera);

        this.world = world;
        attacking = false;
    }

    @Override
    public final void collided() {
        CollisionOutcome enemyHit = world.enemyCollisionDetection(world.player, this, attacking, false);
        // A hit on either side sets attacking; the end of the touch clears it.
        switch (enemyHit) {
            case ENEMY_DIE:
                attacking = true;
                break;

            case NO_COLLISION:
                attacking = false;
                break;

            case PLAYER_DIE:
                attacking = true;
                break;
        }
        // Each overlapped active bullet is removed after isKilledByBullet records the player's
        // integer x offset from this crab.
        world.shootEnemy(this);
    }
}
