package com.priveno.scene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.object.enemies.Beetle;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Worm (beetle) of a level; it can be stomped and is killed by bullets.
 */
public final class BeetleEnemy extends Beetle {
    public final GameScene level;
    /**
     * facingLeft is only the flag handed to enemyCollisionDetection. Nothing here reads it as a
     * direction.
     */
    public boolean facingLeft;

    public BeetleEnemy(float x, float y, ITiledTextureRegion textureRegion, VertexBufferObjectManager host, PhysicsWorld physicsWorld,
            BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera screenSize, GameScene level) {
        // The beetle starts with one life.
        super(x, y, textureRegion, host, 1, physicsWorld, bodyType, fixtureDef, screenSize);
        this.level = level;
        facingLeft = false;
    }

    @Override
    public final void collided() {
        GameScene level = this.level;
        // A hit on either side sets the flag, the end of the touch clears it, and any other
        // result keeps it.
        CollisionOutcome outcome = level.enemyCollisionDetection(level.player, this, facingLeft, true);
        if (outcome != CollisionOutcome.PLAYER_DIE && outcome != CollisionOutcome.ENEMY_DIE) {
            if (outcome == CollisionOutcome.NO_COLLISION) {
                facingLeft = false;
            }
        } else {
            facingLeft = true;
        }
        // Bullets are checked after the player test on every call.
        level.shootEnemy(this);
    }
}
