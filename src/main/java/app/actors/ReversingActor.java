/*
 * Runs a freeze, chase and stop cycle from onStart while countdown sits at 1 and resumeMode is 0.
 * The first such call freezes the body on its last frame and schedules task 19 after four seconds.
 * A later call, finding the last frame already showing, toggles chasing: it either pushes the body
 * sideways at hitCount times gravity with the normal filters, or stops it. onActivate restarts the
 * body at savedSpeed with a four-frame animation.
 */
package app.actors;

import tasks.ActionTask;

import host.ProgressHost;

import graphics.FrameSheet;

import display.ScreenSize;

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
 * Hazard that reacts when its countdown reaches 1: the first time it stops,
 * holds its last frame and schedules a follow-up after four seconds; the next
 * time it starts moving sideways with new collision filters, and the time
 * after that it stops again.
 */
public abstract class ReversingActor extends HazardBase {

    /**
     * Horizontal speed restored by onActivate. It holds the x velocity captured when freezing,
     * hitCount times gravity when chasing starts, or 0 when chasing stops.
     */
    public float savedSpeed;
    /**
     * Filter values written to every fixture when chasing starts; nothing in this class assigns
     * them.
     */
    public short normalMaskBits;
    public short normalCategoryBits;

    public ReversingActor(float x, float y, FrameSheet texture, ProgressHost spriteBatch, int animKey,
                             PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                             ScreenSize screenSize) {
        super(x, y, texture, spriteBatch, animKey, physicsWorld, bodyType, fixtureDef, screenSize);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // tickLife is skipped once countdown is 1, so the countdown == 1 branch can run again on
        // later calls.
        if (countdown > 1) {
            tickLife();
        }

        if (countdown == 1 && resumeMode == 0) {
            // The freeze jumps currentFrame to the last frame, so this test tells the first call
            // apart from later ones, which go on to the chase toggle.
            if (currentFrame != getFrameCount() - 1) {
                frozen = true;
                // Only the x velocity is saved and zeroed; the y velocity is kept.
                savedSpeed = body.getLinearVelocity().x;
                body.setLinearVelocity(0, body.getLinearVelocity().y);
                animating = false;
                currentFrame = getFrameCount() - 1;
                addTimer(new DelayTimer(4f, false, new ActionTask(this, 19)));
                return;
            }

            if (!chasing) {
                stopUpdates();
                frozen = false;
                body.setActive(true);

                // Example: with hitCount 3 and gravity 2, the body moves at 6 along x and maxSpeed
                // becomes -2.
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
                // Stopping zeroes both speeds and applies a zero velocity while the body is
                // inactive, then reactivates the body.
                savedSpeed = 0;
                maxSpeed = 0;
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

        float vertexScaleH = 3.8f / 5;
        float vertexScaleW = 4.5f / 5;
        float vertexScaleW2 = 4f / 5;
        float vertexScaleH3 = 3f / 5;
        float vertexScaleH2 = 3f / 5;

        // The outline is five-sided with its peak at the top centre; the left half uses the 0.9
        // width scale and the right half 0.8. For a 64 by 64 sprite, x runs from -0.864 to 0.768,
        // the base is at -0.7296, the shoulders at 0.3456 and the peak at 0.576.
        vertices[0] = new PlaneVector(width * 0.48f / 32f * vertexScaleW2, -height * 0.48f / 32f * vertexScaleH);
        vertices[1] = new PlaneVector(width * 0.48f / 32f * vertexScaleW2, height * 0.48f / 32f * vertexScaleH3 * vertexScaleH2);
        vertices[2] = new PlaneVector(0, height * 0.48f / 32f * vertexScaleH3);
        vertices[3] = new PlaneVector(-width * 0.48f / 32f * vertexScaleW, height * 0.48f / 32f * vertexScaleH3 * vertexScaleH2);
        vertices[4] = new PlaneVector(-width * 0.48f / 32f * vertexScaleW, -height * 0.48f / 32f * vertexScaleH);

        this.body = Physics.createPolygonBody(physicsWorld, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
        physicsWorld.registerConnector(new BodyConnector(this, this.body, true, true));

        // A circle of radius 0.5, centred 0.34 below the body origin, is added as a second solid
        // fixture through the same FixtureDef, whose shape and isSensor stay changed for the
        // caller. The shape is disposed afterwards because Box2D copies it into the fixture.
        CircleShape shape = new CircleShape();
        shape.setRadius(0.5f);
        shape.setPosition(new PlaneVector(0, -0.34f));
        fixtureDef.shape = shape;
        fixtureDef.isSensor = false;
        this.body.createFixture(fixtureDef);
        shape.dispose();

    }

    @Override
    public final void onActivate() {
        body.setActive(true);
        body.setLinearVelocity(new PlaneVector(savedSpeed, 0));
        playFrames(new long[]{200L, 200L, 200L, 200L}, null);
    }

}
