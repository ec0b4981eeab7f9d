package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.Snail;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Snail of a level: a stomp sends it into its shell, a kick makes the shell slide, and bullets kill it.
 */
public final class SnailEnemy extends Snail {
    public final GameScene world;
    /**
     * Fed back into enemyCollisionDetection on every call, so it carries the touch state from one
     * check to the next.
     */
    public boolean facingRight;

    public SnailEnemy(float startX, float startY, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene world,
                           BoundCamera audioManager, PhysicsWorld physicsWorld, ITiledTextureRegion texture,
                           VertexBufferObjectManager assetManager) {
        // Sliding shell: category 256, colliding with mask 459.
        super(startX, startY, texture, assetManager, 2, physicsWorld, bodyType, fixtureDef, (short) 459, (short) 256, audioManager);
        this.world = world;
        // Starts false, the same value a finished touch sets.
        this.facingRight = false;
    }

    /**
     * The player check runs before shootEnemy, so it sees this enemy before any bullet in this
     * call hits it.
     */
    @Override
    public final void collided() {
        // A hit on either side faces it right, the end of the touch faces it left; other
        // outcomes keep the facing.
        switch (this.world.enemyCollisionDetection(this.world.player,
                this, this.facingRight, true)) {
            case NO_COLLISION:
                this.facingRight = false;
                break;
            // PLAYER_DIE shares the ENEMY_DIE branch. Any outcome not listed falls out of the
            // switch untouched.
            case PLAYER_DIE:
            case ENEMY_DIE:
                this.facingRight = true;
                break;
        }

        // Active bullets this enemy overlaps hit it and are removed while it is not dead.
        world.shootEnemy(this);
    }
}
