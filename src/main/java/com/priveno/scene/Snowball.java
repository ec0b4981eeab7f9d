package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.BossBone;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Snowball thrown by the snowman (SnowmanEnemy); on touching an active bullet it resets its own Box2D body
 * at its current position and turns it into a dynamic body.
 */
public final class Snowball extends BossBone {
    public final GameScene level;
    /**
     * Passed back as the prior touch state on each collision check.
     */
    public boolean active = false;
    
    public Snowball(
        GameScene level,
        float x, float y, ITiledTextureRegion texture,
        VertexBufferObjectManager host, PhysicsWorld physicsWorld,
        BodyDef.BodyType type, FixtureDef fixture,
        BoundCamera screenSize,
        GameScene target
    ) {
        super(
            x, y, texture, host, 1, physicsWorld, type,
            fixture, screenSize
        );
        this.level = level;
        
        this.active = false;
    }
    
    @Override
    public final void collided() {
        GameScene level = this.level;
        // A hit on either side sets active; the end of the touch clears it.
        switch (level.enemyCollisionDetection(level.player, this, active, true)) {
            // PLAYER_DIE runs on into the ENEMY_DIE case, and both leave active true.
            case PLAYER_DIE:
                active = true;
            case ENEMY_DIE:
                active = true;
                break;
            case NO_COLLISION:
                active = false;
                break;
        }
        
        int i;
        // size() is read on every pass, so the loop follows the list as it stands after each
        // deactivation.
        for (i = 0; i < level.activeBullets.size(); i++) {
            // isDead() is rechecked per bullet, so if ManageCollision leaves it dead, later
            // bullets in this pass are not used up. With the player at 300 and the snowball at
            // 412.5, isKilledByBullet becomes -112, negative when the player is to the left.
            if (
                !isDead() &&
                level.activeBullets.get(i).body.isActive() &&
                collidesWith(level.activeBullets.get(i))
            ) {
                // Player x minus snowball x, truncated to int, before the hit.
                isKilledByBullet = (int) (level.player.getX() - getX());
                // The modifiers are cleared first, then the body is moved and its type changed.
                clearEntityModifiers();
                // Box2D works in meters, 32 pixels per meter
                body.setTransform(getX() / 32.0F, getY() / 32.0F, 0.0F);
                // Switching to DynamicBody lets Box2D forces and gravity move the body from this
                // point on.
                body.setType(BodyDef.BodyType.DynamicBody);
                // Runs only after the body is already dynamic at its current spot.
                ManageCollision();
                level.activeBullets.get(i).deactivateBullet();
            }
        }
    }
}
