/*
 * Kinematic hazard that, once activated, hands X a g4.a_2 from its o up to 650 and keeps the
 * body's y at o / 32 until finished. A normal start counts a hit and retreats. A resumed start
 * counts a hit and uses the base launch with resumeMode, while launch called on this class always
 * passes -1.
 */
package app.actors;

import app.ui.ActionCallback;

public abstract class ElevatorHazard extends HazardBase {
    public float baseY;

    public ElevatorHazard(float x, float y, R4.c_2 texture, A.a_2 progressHost, int hitLimit, y4.a_2 world, com.badlogic.gdx.physics.box2d.BodyDef.BodyType bodyType, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef, Y3.a_2 target) {
        super(x, y, texture, progressHost, hitLimit, world, bodyType, fixtureDef, target);
    }

    @Override
    public final void createBody(y4.a_2 world, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef) {
        body = y4.d.d(world, n, o, t / 2f * 3.5f / 5f, 0, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.KinematicBody, fixtureDef);
        world.c(new y4.b_2(this, body, true, true));
    }

    @Override
    public final void onActivate() {
        float startY = o;
        // Duration scales with distance at 1.5 per 600: o = 50 gives (650 - 50) / 600 = 1.0, so
        // 1.5; o = 350 gives 0.5, so 0.75.
        float rise = (650.0f - startY) / 600;
        float riseTime = 1.5f * rise;
        g4.a_2 ascend = new g4.a_2(riseTime, startY, 650, new ActionCallback(this, 14), 2);
        X(ascend);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.resumeMode != 0) {
            tickLife();
            // Calls the base launch directly, so resumeMode picks the knock-off side instead of
            // the -1 forced by this class's launch.
            super.launch(resumeMode);
        } else {
            tickLife();
            retreat();
        }
    }

    @Override
    public final void launch(int i) {
        super.launch(-1);
    }

    @Override
    public final void T(float f2) {
        super.T(f2);
        if (activated && !finished) {
            body.setTransform(body.getPosition().x, o / 32, 0);
        }
    }
}
