package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.Hedgehog;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Hedgehog of a level, walking at 4; bullets bounce off it and it cannot be stomped.
 */
public final class HedgehogEnemy extends Hedgehog {
    public final GameScene world;
    /**
     * This flag is passed back in as the hit-in-progress state of the collision check.
     */
    public boolean facingRight;

    public HedgehogEnemy(float x, float y, ITiledTextureRegion texture,
                     VertexBufferObjectManager assetManager, PhysicsWorld physicsWorld,
                     BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera audioManager, GameScene world) {
        super(x, y, texture, assetManager, 1, physicsWorld, bodyType, fixtureDef, audioManager);
        this.world = world;
        this.facingRight = false;
    }

    @Override
    public final void collided() {
        // A hit on either side faces it right, the end of the touch faces it left; other
        // outcomes keep the facing.
        switch (this.world.enemyCollisionDetection(this.world.player,
                this, this.facingRight, false)) {
            case NO_COLLISION:
                this.facingRight = false;
                break;
            // PLAYER_DIE shares the ENEMY_DIE branch.
            case PLAYER_DIE:
            case ENEMY_DIE:
                this.facingRight = true;
                break;
        }

        // Active bullets this enemy overlaps are removed while it is not dead.
        for (int i = 0; i < world.activeBullets.size(); i++) {
            if (!isDead()
                    && world.activeBullets.get(i).body.isActive()
                    && collidesWith(world.activeBullets.get(i))) {
                // Bullets are removed without ManageCollision, so they never hurt the hedgehog.
                world.activeBullets.get(i).deactivateBullet();
            }
        }
    }
}
