package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.FlyingFish;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Flying fish of a level; tracks whether it has already hit the player between frames.
 */
public final class FlyingFishEnemy extends FlyingFish {
    /**
     * This is set true by a hit and cleared only when the collision check reports no touch.
     */
    public boolean attacking;
    public final GameScene world;

    public FlyingFishEnemy(float x, float y, BodyDef.BodyType type, FixtureDef fixtureDef, GameScene world, BoundCamera camera, PhysicsWorld physicsWorld, ITiledTextureRegion texture, VertexBufferObjectManager progressBar) {
        // The texture and host come first in the super call, in a different order from this
        // constructor.
        super(x, y, texture, progressBar, 1, physicsWorld, type, fixtureDef, camera, (short) 459, (short) 256);

        this.world = world;
        attacking = false;
    }

    @Override
    public final void collided() {
        // The current attacking flag is passed in so the collision handler can tell a fresh hit
        // from one already in progress.
        CollisionOutcome enemyHit = world.enemyCollisionDetection(world.player, this, attacking, false);
        // A hit on either side leaves the enemy attacking; only the end of the touch clears it.
        switch (enemyHit) {
            case ENEMY_DIE:
                attacking = true;
                break;

            case NO_COLLISION:
                attacking = false;
                break;

            // This has the same effect as ENEMY_DIE.
            case PLAYER_DIE:
                attacking = true;
                break;
        }
    }

    @Override
    public final void CollidedBullet() {
        // Each active bullet this fish overlaps is removed, and the fish is hit once per
        // overlap while not dead.
        for (int i = 0; i < world.activeBullets.size(); i++) {
            // isDead is tested on every pass, so once the fish dies the remaining bullets stay
            // active.
            if (!isDead() && world.activeBullets.get(i).body.isActive() && collidesWith(world.activeBullets.get(i))) {
                // Stores the player's horizontal offset from this fish, truncated to int, e.g.
                // player at 130.7 and x 100 gives 30.
                isKilledByBullet = (int) (world.player.getX() - getX());
                // setStarted and ManageCollision run before the bullet is removed, and the bullet
                // is then read again at index i.
                setStarted();
                ManageCollision();
                world.activeBullets.get(i).deactivateBullet();
            }
        }
    }
}
