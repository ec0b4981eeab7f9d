/*
 * Hazard with a five-point polygon body that moves left at speed once activated. onStart counts a
 * hit, then either calls launch with resumeMode, whose sign picks the knock-off side, or retreats
 * when resumeMode is 0.
 */
package app.actors;

import com.badlogic.gdx.math.Vector2;

public abstract class PolygonHazard extends HazardBase {
    public float speed;

    public PolygonHazard(float x, float y, R4.c_2 texture, A.a_2 progressHost, int hitLimit, y4.a_2 world, com.badlogic.gdx.physics.box2d.BodyDef.BodyType bodyType, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef, Y3.a_2 target) {
        super(x, y, texture, progressHost, hitLimit, world, bodyType, fixtureDef, target);
    }

    @Override
    public final void createBody(y4.a_2 world, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef) {
        Vector2[] vertices = new Vector2[5];
        // Unlike the other hazards, sizes here are divided by 32 before they go to the body
        // helper.
        float halfW = t * 0.48f / 32f;
        float halfH = u * 0.48f / 32f;
        float cx = -halfH * 3.5f / 5f;
        float leftX = -halfW * 3f / 5f;
        float rightX = halfW * 3f / 5f;
        // Example: t = u = 64 gives halfW = halfH = 0.96, bottom y -0.672, sides at ±0.576 and
        // apex (0, 0.576), listed counterclockwise: a box with a pointed top.
        vertices[0] = new Vector2(rightX, cx);
        vertices[1] = new Vector2(rightX, 0);
        vertices[2] = new Vector2(0, halfH * 3f / 5f);
        vertices[3] = new Vector2(leftX, 0);
        vertices[4] = new Vector2(leftX, cx);
        body = y4.d.g(world, this, vertices, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody, fixtureDef);
        world.c(new y4.b_2(this, body, true, true));
    }

    @Override
    public final void onActivate() {
        // speed is negated, so a positive speed moves the body left.
        body.setLinearVelocity(new Vector2(-speed, 0));
        long[] pattern = {100L, 100L, 100L, 100L, 0L};
        o0(pattern, null);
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
}
