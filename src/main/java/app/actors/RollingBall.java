/*
 * Builds a hazard from a five-point polygon plus a circle fixture below it, which rolls left at
 * speed when activated. onStart follows the same pattern as the other hazards: launch with a
 * nonzero resumeMode, otherwise retreat. onActivate also calls holdFor(150).
 */
package app.actors;

import app.core.ProgressHost;
import app.display.ScreenSize;
import app.graphics.Texture;
import app.physics.BodyBinding;
import app.physics.Physics;
import app.physics.PhysicsWorld;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class RollingBall
extends HazardBase {
    public float speed;

    public RollingBall(float playerX, float playerY, Texture texture, ProgressHost progressHost, int playWidth, PhysicsWorld physics, BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize manager) {
        super(playerX, playerY, texture, progressHost, playWidth, physics, bodyType, fixtureDef, manager);
    }

    @Override
    public final void createBody(PhysicsWorld physics, FixtureDef fixtureDef) {
        Vector2[] vertices = new Vector2[5];
        // Example: width and height 64 give a half size of 0.7, a top at 0.49, a bottom at -0.91
        // and side corners at 0.245.
        float halfWidth = this.width * 0.35f / 32.0f;
        float halfHeight = this.height * 0.35f / 32.0f;
        float top = halfHeight * 3.5f / 5.0f;
        float bottom = -halfHeight * 6.5f / 5.0f;
        float left = -halfWidth;
        vertices[0] = new Vector2(halfWidth, bottom);
        vertices[1] = new Vector2(halfWidth, top * 2.5f / 5.0f);
        vertices[2] = new Vector2(0.0f, top);
        vertices[3] = new Vector2(left, top * 2.5f / 5.0f);
        vertices[4] = new Vector2(left, bottom);
        this.body = Physics.createPolygonBody(physics, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
        physics.register(new BodyBinding(this, this.body, true, true));
        // Extra round fixture below the polygon
        CircleShape circleShape = new CircleShape();
        // The circle has a fixed radius of 0.5 and is centred at (0, -0.3) in body space, so it
        // does not scale with width or height.
        circleShape.setRadius(0.5f);
        circleShape.setPosition(new Vector2(0.0f, -0.3f));
        // The caller's fixtureDef is reused, so the circle keeps its other settings, but its shape
        // is overwritten and isSensor is forced to false.
        fixtureDef.shape = circleShape;
        fixtureDef.isSensor = false;
        this.body.createFixture(fixtureDef);
        // createFixture copies the shape, so the native CircleShape can be disposed straight away.
        circleShape.dispose();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.resumeMode != 0) {
            this.tickLife();
            this.launch(this.resumeMode);
        } else {
            this.tickLife();
            this.retreat();
        }
    }

    @Override
    public final void onActivate() {
        // A positive speed gives a negative x velocity, which moves the ball left.
        this.body.setLinearVelocity(new Vector2(-this.speed, 0.0f));
        this.holdFor(150L);
    }
}
