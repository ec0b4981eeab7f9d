package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.Turtle;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Turtle of a level: a stomp sends it into its shell, and a kick makes the shell slide.
 */
public final class TurtleEnemy extends Turtle {
    public final GameScene world;
    public boolean facingRight;

    public TurtleEnemy(float startX, float startY, BodyDef.BodyType bodyType, FixtureDef fixtureDef, GameScene world,
                           BoundCamera audioManager, PhysicsWorld physicsWorld, ITiledTextureRegion texture,
                           VertexBufferObjectManager assetManager) {
        super(startX, startY, texture, assetManager, 2, physicsWorld, bodyType, fixtureDef, audioManager);
        this.world = world;
        // Speed is negative so this enemy starts moving left; the speed kept up is its
        // magnitude, 4.0.
        this.velocityX = -4.0f;
        // The 1.1 scale is set in the constructor, before the turtle is first drawn.
        setScale(1.1f);
        // Collision filter bits for the sliding shell: category 256, colliding with mask 459.
        this.MASKBITS_ENEMY_SLIDING = 459;
        // Set after super, so the base constructor ran before these values were in place.
        this.CATEGORYBIT_ENEMY_SLIDING = 256;
        // -velocityX is 4.0, so setVelocity gets the speed without its sign.
        setVelocity(-this.velocityX);
        this.canSlide = true;
        this.facingRight = false;
    }

    @Override
    public final void collided() {
        // A hit on either side faces it right, the end of the touch faces it left; other
        // outcomes keep the facing.
        switch (this.world.enemyCollisionDetection(this.world.player,
                this, this.facingRight, true)) {
            // NO_COLLISION clears facingRight, and both hit outcomes set it, as in SnailEnemy.
            case NO_COLLISION:
                this.facingRight = false;
                break;
            case PLAYER_DIE:
            case ENEMY_DIE:
                this.facingRight = true;
                break;
        }

        // Active bullets this enemy overlaps are removed while it is not dead.
        for (int i = 0; i < world.activeBullets.size(); i++) {
            // A bullet is only used up here: no score and no ManageCollision, so in this method
            // bullets never harm the turtle.
            if (!isDead()
                    && world.activeBullets.get(i).body.isActive()
                    && collidesWith(world.activeBullets.get(i))) {
                world.activeBullets.get(i).deactivateBullet();
            }
        }
    }
}
