/*
 * Chasing hazard whose body sits ahead of n by half of t in its direction, and which ends after a
 * single hit because countdown starts at 1. It activates within 1200 of target. onActivate passes
 * an amount of 30 times direction to g4.k and gives Y a c4.b_2 with ProgressDispatcher code 15.
 * Its own onStart picks a sound by resumeMode. launch passes -1 to the base launch whatever it
 * receives, then runs the same retreat sequence as onStart.
 */
package app.actors;

import app.assets.GameAssets;
import app.store.ProgressDispatcher;

public abstract class ChaserHazard extends HazardBase {
    public int direction;
    public final Y3.a_2 target3;

    public ChaserHazard(float x, float y, R4.c_2 texture, A.a_2 progressHost, y4.a_2 world, com.badlogic.gdx.physics.box2d.BodyDef.BodyType bodyType, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef, Y3.a_2 target2) {
        super(x, y, texture, progressHost, 1, world, bodyType, fixtureDef, target2);
        this.target3 = target2;
        activationRange = 1200f;
        // The base start sound is silenced because onStart here plays its own.
        playsSound = false;
    }

    @Override
    public final void createBody(y4.a_2 world, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef) {
        body = y4.d.d(world, n, o, t / 2f * 4.5f / 5f, 0, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody, fixtureDef);
    }

    @Override
    public final void onActivate() {
        float impulseX = 30f * direction;
        X(new g4.g_2(new g4.k(0.1f, impulseX)));
        Y(new c4.b_2(0.03f, true, new ProgressDispatcher(this, 15)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (resumeMode != 0) {
            V3.a_2 snd = GameAssets.instance.jumpAudio;
            if (snd != null) {
                snd.h();
            }
        } else {
            V3.a_2 snd = GameAssets.instance.frogAudio;
            if (snd != null) {
                snd.h();
            }
        }
        M();
        N();
        tickLife();
        float retreatX = o;
        X(new g4.a_2(1.5f, o, retreatX - 800f, 2));
        retreat();
    }

    @Override
    public final void T(float delta) {
        super.T(delta);
        // Example: n = 100, t = 64 and direction = 1 give (100 + 32) / 32 = 4.125 as the body's x.
        body.setTransform((n + direction * t / 2f) / 32f, o / 32f, 0);
        // onFrame runs here on every frame, in addition to the call HazardBase.T makes while
        // activated.
        onFrame();
        if (n < target3.c() && R(target3)) {
            M();
            N();
            e_3 = true;
        }
    }

    @Override
    public final void launch(int direction) {
        // The given direction is ignored, so the base knock-off always uses the (4, 10) impulse.
        super.launch(-1);
        M();
        N();
        tickLife();
        float retreatX = o;
        X(new g4.a_2(1.5f, o, retreatX - 800f, 2));
        retreat();
    }
}
