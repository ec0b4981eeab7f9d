/*
 * Hazard with a static body of size 0.3 t, registered through y4.b_2 with the flags false, false.
 * On activation it calls m0(150) and passes Y a c4.b_2 holding a random value and ActionTask code
 * 13, and T keeps its y at o / 32 until finished. Any launch passes -1 to the base launch and then
 * runs onStart. onStart counts a hit, deactivates the body and hands X a g4.a_2 from 1 to 0 over
 * 0.2.
 */
package app.actors;

import app.assets.GameAssets;
import app.game2.LevelScreen;
import app.tasks.ActionTask;

import com.badlogic.gdx.math.Vector2;

public abstract class TimedPlatform extends HazardBase {
    public g4.l_2 path;
    public LevelScreen world2;
    public float delay;

    public TimedPlatform(float x, float y, R4.c_2 texture, A.a_2 progressHost, int hitLimit, y4.a_2 world, com.badlogic.gdx.physics.box2d.BodyDef.BodyType bodyType, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef, Y3.a_2 target) {
        super(x, y, texture, progressHost, hitLimit, world, bodyType, fixtureDef, target);
    }

    @Override
    public final void createBody(y4.a_2 world, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef) {
        body = y4.d.d(world, n, o, t * 3f / 10f, 0, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody, fixtureDef);
        world.c(new y4.b_2(this, body, false, false));
    }

    @Override
    public final void onActivate() {
        m0(150);
        // nextFloat() / 2 lies in [0, 0.5), so platforms activated in the same frame get different
        // values.
        Y(new c4.b_2(GameAssets.instance.random.nextFloat() / 2f, false, new ActionTask(this, 13)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        tickLife();
        q0(0);
        body.setActive(false);
        M();
        N();
        X(new g4.a_2(0.2f, 1f, 0f, 0));
    }

    @Override
    public final void T(float delta) {
        super.T(delta);
        if (!finished) {
            // Only y follows o; x is left to the physics.
            body.setTransform(new Vector2(body.getPosition().x, o / 32f), 0);
        }
    }

    @Override
    public final void launch(int direction) {
        super.launch(-1);
        onStart();
    }
}
