/*
 * Defines a flying enemy with a static circular body that, once started, flies toward negative x
 * at a random speed under a BirdUpdateHandler. On collision it loses a life and becomes a
 * non-colliding dynamic body before finishing.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Bird extends EnemyBase {
    public boolean started = false;
    float x_init;

    public Bird(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int CurrentTileIndex, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, CurrentTileIndex, physicsWorld, bodyType, fixtureDef, camera);
        x_init = pX;
    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();

        decreaseLife(1);

        // Making every fixture a sensor and the body dynamic lets the physics world carry the dead
        // bird off without touching anything; the transform first resyncs the body's y with the
        // sprite, converting pixels to meters by 32.
        for (int i = 0; i < body.getFixtureList().size(); i++) {
            body.getFixtureList().get(i).setSensor(true);
        }

        body.setTransform(body.getPosition().x, getY() / 32.0f, 0);
        body.setType(BodyDef.BodyType.DynamicBody);


        if (isKilledByBullet != 0) {
            FinishCollidedFromDestroyableBlock(isKilledByBullet);
        } else {
            FinishCollided();
        }
    }

    @Override
    public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // Radius is three fifths of the half width, so 64 pixels wide gives 19.2 pixels; the
        // connector copies both position and rotation from body to sprite.
        body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), ((getWidth() / 2f) * 3f / 5f), BodyDef.BodyType.StaticBody, fixtureDef);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
    }

    @Override
    public void startMovement() {
        started = true;
        // nextFloat is in [0,1), so the speed lands in [4,6) and the velocity in (-6,-4]; the same
        // value is handed to the update handler.
        float velocity = -(new Random().nextFloat() * 2 + 4);
        body.setLinearVelocity(new Vector2(velocity, 0));
        animate(new long[]{100, 100, 100, 100});
        registerUpdateHandler(new BirdUpdateHandler(this, velocity));
    }
}
