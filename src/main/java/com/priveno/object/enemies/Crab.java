/*
 * Defines a ground enemy, mirrored horizontally, that walks toward negative x at a fixed speed
 * once started and loses one life per collision. Its single static fixture is a five-point polygon
 * with a peaked top, attached to the sprite by a physics connector.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Crab extends EnemyBase {
    /**
     * Shared by setVelocity in the constructor and the negated velocity in startMovement.
     */
    float vel = 3.5f;

    public Crab(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int CurrentTileIndex, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, CurrentTileIndex, physicsWorld, bodyType, fixtureDef, camera);
        setFlippedHorizontal(true);
        setVelocity(vel);
    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();
        // A life is taken either way; a nonzero isKilledByBullet selects the finish that receives
        // it, otherwise the plain finish runs.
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
        // Vertex math works in meters: pixels times 0.48 divided by 32. A 64-pixel sprite yields
        // half-width 0.576, a base at -0.672 and a peak at 0.576.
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
    }

    @Override
    public void startMovement() {
        body.setLinearVelocity(new Vector2(-vel, 0));
        // Five frame durations of 100 ms, the last entry being zero.
        animate(new long[]{100, 100, 100, 100, 0});
    }
}
