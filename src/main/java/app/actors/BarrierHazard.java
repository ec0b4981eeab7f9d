/*
 * Hazard whose Box2D body is created static and kept at n / 32, o / 32 every frame until finished.
 * When activated it passes a pair of g4.a_2 moves to X, from o up by 200 and back. When onStart
 * runs, the fixtures become sensors and the body turns dynamic at its current x. resumeMode then
 * chooses between the inherited launch and retreat.
 */
package app.actors;

import com.badlogic.gdx.math.Vector2;

public abstract class BarrierHazard extends HazardBase {
    public Vector2 offset;

    public BarrierHazard(float x, float y, R4.c_2 texture, A.a_2 progressHost, int hitLimit, y4.a_2 world, com.badlogic.gdx.physics.box2d.BodyDef.BodyType bodyType, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef, Y3.a_2 target) {
        super(x, y, texture, progressHost, hitLimit, world, bodyType, fixtureDef, target);
    }

    @Override
    public final void createBody(y4.a_2 world, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef) {
        body = y4.d.d(world, n, o, t / 2f * 4f / 5f, 0, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody, fixtureDef);
        world.c(new y4.b_2(this, body, true, true));
    }

    @Override
    public final void onActivate() {
        long[] pattern = {120, 120, 120};
        o0(pattern, null);
        float targetY = o;
        // Both moves last 1.8 and share endpoints, so the second ends on the o the first began
        // from; e.g. o = 100 goes to 300 and back to 100.
        g4.f_2 slideUp = new g4.a_2(1.8f, o, targetY + 200f, 2);
        g4.f_2 slideDown = new g4.a_2(1.8f, targetY + 200f, targetY, 2);
        g4.l_2 seq = new g4.l_2(null, null, new g4.f_2[]{slideUp, slideDown});
        X(new g4.g_2(seq));
    }

    @Override
    public final void onStart() {
        super.onStart();
        M();
        tickLife();
        for (int i = 0; i < body.getFixtureList().size(); i++) {
            body.getFixtureList().get(i).setSensor(true);
        }
        body.setTransform(body.getPosition().x, o / 32f, 0);
        body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
        if (resumeMode != 0) {
            launch(resumeMode);
        } else {
            retreat();
        }
    }

    @Override
    public final void T(float delta) {
        super.T(delta);
        // Once finished is set by launch or tickLife, the body is no longer pinned and physics
        // moves it.
        if (!finished) {
            body.setTransform(n / 32, o / 32, 0);
        }
    }
}
