/*
 * Repeats the reversing cycle. While countdown is 1 and resumeMode is 0, onStart first freezes the
 * body on its last frame and schedules dispatcher event 16 after four seconds. On later calls it
 * alternates between starting a sideways chase with the normal filters and stopping. Otherwise, a
 * nonzero resumeMode ticks the countdown and launches. onActivate resumes movement at savedSpeed.
 */
package app.actors;

import host.ProgressHost;

import graphics.FrameSheet;

import display.ScreenSize;

import app.physics.dispatch.EventDispatcher;

import timers.DelayTimer;

import geometry.PlaneVector;

import physics.BodyConnector;
import physics.Physics;
import physics.PhysicsWorld;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Same behaviour as {@link ReversingActor} with a different body outline, a
 * different follow-up callback and a three-frame activation animation.
 */
public abstract class ReversingBoss extends HazardBase {

    /**
     * Horizontal speed applied by onActivate. It is set to the x velocity at freeze time, to
     * hitCount times gravity when the chase starts, or to 0 when it stops.
     */
    public float savedSpeed;
    /**
     * Filter values copied to every fixture when chasing starts; they are assigned outside this
     * class.
     */
    public short normalMaskBits;
    public short normalCategoryBits;
    public ReversingBoss(float x, float y, FrameSheet texture, ProgressHost spriteBatch, int animKey,
                            PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                            ScreenSize screenSize) {
        super(x, y, texture, spriteBatch, animKey, physicsWorld, bodyType, fixtureDef, screenSize);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Once countdown is 1 it is no longer ticked here, so later calls keep re-entering the
        // countdown == 1 branch.
        if (countdown > 1) {
            tickLife();
        }

        if (countdown == 1 && resumeMode == 0) {
            // The freeze sets currentFrame to the last frame, so this test is false on the next
            // call and the chase toggle runs instead.
            if (currentFrame != getFrameCount() - 1) {
                frozen = true;
                savedSpeed = body.getLinearVelocity().x;
                body.setLinearVelocity(0, body.getLinearVelocity().y);
                animating = false;
                currentFrame = getFrameCount() - 1;
                addTimer(new DelayTimer(4f, false, new EventDispatcher(this, 16)));
                return;
            }

            if (!chasing) {
                stopUpdates();
                frozen = false;
                body.setActive(true);

                // Example: hitCount 2 and gravity 1.5 give an x velocity of 3 and a maxSpeed of
                // -1.5.
                savedSpeed = hitCount * gravity;
                maxSpeed = -gravity;

                body.setLinearVelocity(new PlaneVector(savedSpeed, 0));

                Filter fd = body.getFixtureList().get(0).getFilterData();
                fd.maskBits = normalMaskBits;
                fd.categoryBits = normalCategoryBits;

                for (int i = 0; i < body.getFixtureList().size(); i++) {
                    body.getFixtureList().get(i).setFilterData(fd);
                }

                chasing = true;
            } else {
                savedSpeed = 0;
                maxSpeed = 0;
                // The zero velocity is set while the body is inactive, and the body is then
                // reactivated at rest.
                body.setActive(false);
                body.setLinearVelocity(new PlaneVector(savedSpeed, 0));
                chasing = false;
                body.setActive(true);
            }

        } else if (resumeMode != 0) {
            tickLife();
            launch(resumeMode);
        }
    }

    @Override
    public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {

        PlaneVector[] vertices = new PlaneVector[5];

        float width = this.width;
        float height = this.height;

        float vertexScaleH = 3.4f / 5;
        float vertexScaleW = 4.5f / 5;
        float vertexScaleW2 = 4f / 5;
        float vertexScaleH2 = 3f / 5;

        // The base uses the full 0.48 height factor and the peak uses 0.68. For a 64 by 64 sprite,
        // the base is at -0.96, the shoulders at 0.39168 and the peak at 0.6528, and x runs from
        // -0.864 to 0.768.
        vertices[0] = new PlaneVector(width * 0.48f / 32f * vertexScaleW2, -height * 0.48f / 32f);
        vertices[1] = new PlaneVector(width * 0.48f / 32f * vertexScaleW2, height * 0.48f / 32f * vertexScaleH * vertexScaleH2);
        vertices[2] = new PlaneVector(0, height * 0.48f / 32f * vertexScaleH);
        vertices[3] = new PlaneVector(-width * 0.48f / 32f * vertexScaleW, height * 0.48f / 32f * vertexScaleH * vertexScaleH2);
        vertices[4] = new PlaneVector(-width * 0.48f / 32f * vertexScaleW, -height * 0.48f / 32f);

        this.body = Physics.createPolygonBody(physicsWorld, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
        physicsWorld.registerConnector(new BodyConnector(this, this.body, true, true));

        // The extra circle sits 0.1 below the origin. The shared FixtureDef keeps the circle shape
        // and isSensor false after this returns; the shape is disposed because Box2D copies it
        // into the fixture.
        CircleShape shape = new CircleShape();
        shape.setRadius(0.5f);
        shape.setPosition(new PlaneVector(0, -0.1f));
        fixtureDef.shape = shape;
        fixtureDef.isSensor = false;
        this.body.createFixture(fixtureDef);
        shape.dispose();

    }

    @Override
    public final void onActivate() {
        body.setActive(true);
        body.setLinearVelocity(new PlaneVector(savedSpeed, 0));
        playFrames(new long[]{200L, 200L, 200L}, null);
    }

}
