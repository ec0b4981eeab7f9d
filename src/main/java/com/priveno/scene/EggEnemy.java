package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.Egg;
import com.priveno.object.enemies.EggFallCallback;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Egg created by EggSpawnListener.onAnimationFinished. It reaches the scene only through
 * spawner.owner.sharedInstance.
 */
public final class EggEnemy extends Egg {
    /**
     * The scene is reached only through spawner.owner.sharedInstance, so spawner must stay set for
     * the egg's whole life.
     */
    public final EggSpawnListener spawner;
    public boolean active;
    
    public EggEnemy(
        EggSpawnListener spawner,
        float x, float y, ITiledTextureRegion texture,
        VertexBufferObjectManager host, PhysicsWorld physicsWorld,
        BodyDef.BodyType type, FixtureDef fixture, 
        BoundCamera screenSize
    ) {
        super(
            x, y, texture, host, 1,
            physicsWorld, type, fixture, screenSize
        );
        this.spawner = spawner;
        
        // These fields are set after super, so they override whatever Egg's constructor leaves.
        this.falling = false;
        // Runs an EggFallCallback on this egg after a 0.1 second delay, once, since the repeat
        // flag is false.
        this.registerUpdateHandler(new TimerHandler(0.1F, false, new EggFallCallback(this)));
        this.isKillable = false;
        this.active = false;
    }
    
    @Override
    public final void collided() {
        GameScene level = spawner.owner.sharedInstance;
        // A hit on either side sets active; only the end of the touch clears it.
        switch (level.enemyCollisionDetection(level.player, this, active, false)) {
            // PLAYER_DIE falls through into ENEMY_DIE, and both end with active set to true.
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
        // The bullet count is read again on every pass, so bullets removed during the loop
        // are picked up.
        for (
            i = 0;
            i < spawner.owner.sharedInstance.activeBullets.size(); 
            i++
        ) {
            // isDead is checked on every pass, so bullets after the one that kills the egg are
            // left active.
            if (
                !isDead() &&
                spawner.owner.sharedInstance.activeBullets.get(i).body.isActive() &&
                collidesWith(spawner.owner.sharedInstance.activeBullets.get(i))
            ) {
                spawner.owner.sharedInstance.addToScore(100);
                // Each overlapping active bullet adds 100 points before the hit and its removal,
                // so two overlaps in one frame add 200.
                ManageCollision();
                // The bullet is read again at index i after ManageCollision, so the list must not
                // shrink during that call.
                spawner.owner.sharedInstance.activeBullets.get(i).deactivateBullet();
            }
        }
    }
}
