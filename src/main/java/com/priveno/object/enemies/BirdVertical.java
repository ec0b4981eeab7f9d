/*
 * Defines a flying enemy that, once started, bobs 200 pixels along y and back in a loop driven by
 * entity modifiers, while its static circular body is moved to the sprite every frame. On
 * collision it stops bobbing, loses a life and turns into a sensor-only dynamic body before
 * finishing. The constructor's position is kept for callers through getOriginalPosition.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BirdVertical extends EnemyBase {
    public boolean started = false;
    private Vector2 originalPosition;

    public BirdVertical(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int CurrentTileIndex, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, CurrentTileIndex, physicsWorld, bodyType, fixtureDef, camera);
        originalPosition = new Vector2(pX, pY);
    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();
        // Modifiers are cleared first so the bob loop no longer moves the sprite once the body
        // turns dynamic.
        clearEntityModifiers();
        decreaseLife(1);

        for (int i = 0; i < body.getFixtureList().size(); i++) {
            body.getFixtureList().get(i).setSensor(true);
        }

        // Fixtures become sensors and the body dynamic so it drops out without colliding; its y is
        // first resynced to the sprite in meters.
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
        // Radius is four fifths of the half width, so a 64-pixel sprite gets a 25.6-pixel circle.
        body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), ((getWidth() / 2f) * 4f / 5f), BodyDef.BodyType.StaticBody, fixtureDef);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!isDead()) {
            // The sprite moves by modifiers, not by physics, so the body must follow it by hand;
            // the dead check leaves the falling body alone.
            body.setTransform(getX() / 32.0f, getY() / 32.0f, 0);
        }
    }

    @Override
    public void startMovement() {
        started = true;
        animate(new long[]{120, 120, 120});
        // Both ends are captured from getY() at call time; each half lasts 1.8 s, so one cycle
        // takes 3.6 s and ends back at the start.
        SequenceEntityModifier moveY =
                new SequenceEntityModifier(
                        new MoveYModifier(1.8f, getY(), getY() + 200),
                        new MoveYModifier(1.8f, getY() + 200, getY())
                );
        registerEntityModifier(
                new LoopEntityModifier(moveY)
        );
    }

    /**
     * Returns the stored Vector2 itself, so a caller changing it changes the kept position.
     */
    public Vector2 getOriginalPosition() {
        return originalPosition;
    }
}
