/*
 * Defines a ground enemy, mirrored horizontally, that walks toward negative x at a fixed speed
 * once started and loses one life per collision. Its body is a five-point polygon with a peaked
 * top plus a circular foot fixture, tied to the sprite through a physics connector.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Beetle extends EnemyBase {
    /**
     * Walking speed handed to setVelocity in the constructor and negated in startMovement, so
     * changing it affects both.
     */
    float vel = 3.5f;

    public Beetle(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int CurrentTileIndex, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, CurrentTileIndex, physicsWorld, bodyType, fixtureDef, camera);
        setScale(.85f);
        setFlippedHorizontal(true);
        setVelocity(vel);
    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();
        // A life is taken on either branch; a nonzero isKilledByBullet is passed on so the
        // bullet-specific finish runs instead of the plain one.
        if (isKilledByBullet != 0) {
            decreaseLife(1);
            FinishCollidedFromDestroyableBlock(isKilledByBullet);
        } else {
            decreaseLife(1);
            FinishCollided();
        }


    }

    @Override
    public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // Vertices are in meters: pixel size scaled by 0.48 and divided by 32. A 64-pixel sprite
        // gives 0.96 for both, so corners at x ±0.576, a base at y -0.672 and a peak at 0.576.
        final float scale = 0.48f;
        float width = (getWidth() * scale) / 32.0f;
        float height = (getHeight() * scale) / 32.0f;
        float yOffset = -3.5f * height / 5;
        float xOffset = -3.0f * width / 5;
        float wOffset = 3.0f * width / 5;
        Vector2[] vertices = {
                new Vector2(wOffset, yOffset), new Vector2(wOffset, 0), new Vector2(0, 3.0f * height / 5),
                new Vector2(xOffset, 0), new Vector2(xOffset, yOffset)
        };
        body = PhysicsFactory.createPolygonBody(physicsWorld, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
        // The foot circle reuses the caller's fixtureDef, overwriting its shape and sensor flag;
        // the shape can be disposed right after createFixture because Box2D copies it into the
        // fixture.
        CircleShape pedal = new CircleShape();
        pedal.setRadius(0.5f);
        pedal.setPosition(new Vector2(0, -.26f));
        fixtureDef.shape = pedal;
        fixtureDef.isSensor = false;
        body.createFixture(fixtureDef);
        pedal.dispose();
    }

    @Override
    public void startMovement() {
        body.setLinearVelocity(new Vector2(-vel, 0));
        animate(new long[]{60, 60, 60, 60, 60, 60, 60, 60, 0});
    }
}
