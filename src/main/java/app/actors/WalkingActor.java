/*
 * Moves a hazard horizontally using a static five-sided body plus a circular fixture. onStart
 * ticks the countdown on every call, then launches with resumeMode when it is nonzero and retreats
 * otherwise. onActivate sets the x velocity to minus velocityX and plays nine frames.
 */
package app.actors;

import host.ProgressHost;

import graphics.FrameSheet;

import display.ScreenSize;

import geometry.PlaneVector;

import physics.BodyConnector;
import physics.Physics;
import physics.PhysicsWorld;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Hazard that moves left at {@code velocityX} once activated.
 */
public abstract class WalkingActor extends HazardBase {

    /**
     * Positive values move the body toward negative x, because onActivate negates this value.
     */
    public float velocityX;

    public WalkingActor(float x, float y, FrameSheet texture, ProgressHost spriteBatch, int animKey,
                           PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                           ScreenSize screenSize) {
        super(x, y, texture, spriteBatch, animKey, physicsWorld, bodyType, fixtureDef, screenSize);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (resumeMode != 0) {
            tickLife();
            launch(resumeMode);
        } else {
            tickLife();
            retreat();
        }
    }

    @Override
    public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        PlaneVector[] vertices = new PlaneVector[5];

        float width = this.width;
        float height = this.height;

        float vertexScaleH = 3.5f / 5;
        float vertexScaleW = 3f / 5;

        // The sides rise to y 0, and the peak uses the 0.6 width scale. For a 64 by 64 sprite, x
        // spans -0.576 to 0.576, the base is at -0.672 and the peak at 0.576.
        vertices[0] = new PlaneVector(width * 0.48f / 32f * vertexScaleW, -height * 0.48f / 32f * vertexScaleH);
        vertices[1] = new PlaneVector(width * 0.48f / 32f * vertexScaleW, 0);
        vertices[2] = new PlaneVector(0, height * 0.48f / 32f * vertexScaleW);
        vertices[3] = new PlaneVector(-width * 0.48f / 32f * vertexScaleW, 0);
        vertices[4] = new PlaneVector(-width * 0.48f / 32f * vertexScaleW, -height * 0.48f / 32f * vertexScaleH);

        this.body = Physics.createPolygonBody(physicsWorld, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
        physicsWorld.registerConnector(new BodyConnector(this, this.body, true, true));
        // A circle of radius 0.5, centred 0.26 below the origin, reuses the caller's FixtureDef,
        // which keeps this shape and isSensor false afterwards. The shape is disposed because
        // Box2D copies it into the fixture.
        CircleShape noseShape = new CircleShape();
        noseShape.setRadius(0.5f);
        noseShape.setPosition(new PlaneVector(0, -0.26f));
        fixtureDef.shape = noseShape;
        fixtureDef.isSensor = false;
        this.body.createFixture(fixtureDef);
        noseShape.dispose();

    }

    @Override
    public final void onActivate() {
        body.setLinearVelocity(new PlaneVector(-velocityX, 0));
        // Eight frames of 60 are followed by one of 0.
        playFrames(new long[]{60, 60, 60, 60, 60, 60, 60, 60, 0}, null);
    }
}
