package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.SeaFish;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sea fish of a level, swimming left at 3.5.
 */
public final class SeaFishEnemy extends SeaFish {
    public final GameScene world;
    /**
     * Fed back into enemyCollisionDetection. It stays true from a hit until a NO_COLLISION result.
     */
    public boolean attacking;

    public SeaFishEnemy(float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager progressBar, PhysicsWorld physicsWorld, BodyDef.BodyType type, FixtureDef fixtureDef, BoundCamera camera, GameScene world) {
        super(x, y, texture, progressBar, 1, physicsWorld, type, fixtureDef, camera);

        this.world = world;
        this.attacking = false;
    }

    @Override
    public final void collided() {
        // The player check runs first. shootEnemy still runs on every call, whatever the outcome.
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
        // Overlapping an active bullet records the player's offset, truncated to int, hits this
        // fish and removes that bullet.
        world.shootEnemy(this);
    }
}
