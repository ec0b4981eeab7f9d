/*
 * A jumping enemy with a dynamic five-sided body. Once started, a 0.5 s repeating FrogJumpCallback
 * timer drives it. Whenever it rests, with zero vertical speed and no animation running, it
 * switches to a near-zero creep in its facing direction and a looping two-frame idle animation.
 * Hits cost one life and end in the knock-out for bullets or FinishCollided for anything else.
 */
package com.priveno.object.enemies;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.scene.GameScene;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Frog extends EnemyBase {
    int direction = -1;
    GameScene gameScene;

    public Frog(float pX, float pY, ITiledTextureRegion pITextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int life, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera, GameScene gameScene) {
        super(pX, pY, pITextureRegion, pVertexBufferObjectManager, life, physicsWorld, bodyType, fixtureDef, camera);
        setScale(0.9f);
        setVelocity(10f);
        this.gameScene = gameScene;

    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();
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
        // Half extents in metres, the units the polygon points are given in.
        float w = getWidth() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
        float h = getHeight() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;

        float topH = h * 3.5f / 5f;
        float bottomH = -h * 3.7f / 5f;

        // The left side is narrower than the right: with w = 1 m the edges are at -0.6 and 0.7.
        float leftEdge = -w * 3f / 5f;
        float rightEdge = w * 3.5f / 5f;

        float topHCut = topH * 1.5f / 5f;
        float topHCuter = topH * 2f / 5f;
        // The outline has a low peak over the centre, with the top corners at 1.5/5 and the peak
        // at 2/5 of the top height.
        Vector2[] POINTS = new Vector2[]{
                new Vector2(rightEdge, bottomH),
                new Vector2(rightEdge, topHCut),
                new Vector2(0, topHCuter),
                new Vector2(leftEdge, topHCut),
                new Vector2(leftEdge, bottomH),
        };

        body = PhysicsFactory.createPolygonBody(physicsWorld, this, POINTS, BodyDef.BodyType.DynamicBody, fixtureDef);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));

    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        // Clearing isJumpingEnemy while resting lets the base class's push-from-below knock-out
        // apply.
        if (!isDead() && body.getLinearVelocity().y == 0 && !isAnimationRunning()) {
            isJumpingEnemy = false;
            // A tiny speed instead of zero keeps the base class's minimum-speed and wall-reversal
            // logic running without visible motion.
            setVelocity(0.001f);
            if (isFlippedHorizontal())
                body.setLinearVelocity(0.001f, 0);
            else body.setLinearVelocity(-0.001f, 0);
            animate(new long[]{150, 150});
        }
    }

    @Override
    public void startMovement() {
        registerUpdateHandler(new TimerHandler(0.5f, true, new FrogJumpCallback(this, 1)));
    }
}
