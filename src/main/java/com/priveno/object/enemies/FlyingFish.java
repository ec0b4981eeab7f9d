/*
 * A kinematic circle enemy that starts only when the player is within 128 px. A MoveYModifier then
 * carries the sprite to y 650, and each frame the body is moved to the sprite's height, so the
 * modifier drives the motion and not the physics. Every hit costs one life. A bullet hit ends in
 * the knock-out and any other hit in FinishCollided.
 */
package com.priveno.object.enemies;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class FlyingFish extends EnemyBase {

    short MASKBITS_ENEMY_SLIDING, CATEGORYBIT_ENEMY_SLIDING;
    float y_init;

    public FlyingFish(float pX, float pY, ITiledTextureRegion pITextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int life, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera, short MASKBITS_ENEMY_SLIDING, short CATEGORYBIT_ENEMY_SLIDING) {
        super(pX, pY, pITextureRegion, pVertexBufferObjectManager, life, physicsWorld, bodyType, fixtureDef, camera);
        this.MASKBITS_ENEMY_SLIDING = MASKBITS_ENEMY_SLIDING;
        this.CATEGORYBIT_ENEMY_SLIDING = CATEGORYBIT_ENEMY_SLIDING;
        startDelayed = true;
        y_init = pY;

        setScale(0.85f);

        animate(120);
    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();
        // A nonzero bullet value doubles as the knock-out direction.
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
        // The radius is 0.7 of half the width: a 100 px wide sprite gets a 35 px circle.
        body = PhysicsFactory.createCircleBody(physicsWorld, getX(), getY(), (getWidth() / 2f) * 3.5f / 5f, BodyDef.BodyType.KinematicBody, fixtureDef);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));

    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        if (isStarted() && !isDead()) {
            // The sprite's y in pixels is converted to metres; x is kept from the body and the
            // angle is reset to 0.
            body.setTransform(body.getPosition().x, getY() / PIXEL_TO_METER_RATIO_DEFAULT, 0);
        }
    }

    @Override
    public void startMovement() {

        // 1.5 s for each 600 px still to travel: from y 50 the move takes 1.5 s, and from y 350 it
        // takes 0.75 s.
        float duration = ((650f - getY()) / 600f) * 1.5f;
        registerEntityModifier(new MoveYModifier(duration, getY(), 650f, new FlyingFishMoveCallback(this)));
    }
    @Override
    public void FinishCollidedFromDestroyableBlock(int direction){
        super.FinishCollidedFromDestroyableBlock(direction);

    }
}
