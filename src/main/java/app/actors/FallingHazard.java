/*
 * Hazard with a static body of size 0.3 t that, once activated, moves left at a random speed and
 * is handed a PlatformSway with that speed. onStart counts a hit, makes the fixtures sensors and
 * turns the body dynamic at y o / 32. It then knocks the body off through launch when resumeMode
 * is set, or retreats otherwise.
 */
package app.actors;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public abstract class FallingHazard extends app.actors.HazardBase {
    public float startX;
    /**
     * Set only on activation.
     */
    public boolean launched;

    public FallingHazard(float x, float y, R4.c_2 texture, A.a_2 progressHost, int hitLimit, y4.a_2 world, com.badlogic.gdx.physics.box2d.BodyDef.BodyType bodyType, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef, Y3.a_2 target) {
        super(x, y, texture, progressHost, hitLimit, world, bodyType, fixtureDef, target);
    }

    @Override
    public final void createBody(y4.a_2 world, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef) {
        body = y4.d.d(world, n, o, t / 2f * 3f / 5f, 0, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody, fixtureDef);
        world.c(new y4.b_2(this, body, true, true));
    }

    @Override
    public final void onActivate() {
        launched = true;
        Random random = new Random();
        // nextFloat is in [0, 1), so launchX lies in (-6, -4]; e.g. 0.5 gives -5.
        float launchX = -(4f + random.nextFloat() * 2f);
        body.setLinearVelocity(new Vector2(launchX, 0f));
        o0(new long[]{100, 100, 100, 100}, null);
        // PlatformSway gets this negative value, so it sets -launchX (rightward) at startX - 600
        // or below and launchX at startX or above.
        Y(new PlatformSway(this, launchX));
    }

    @Override
    public final void onStart() {
        super.onStart();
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
}
