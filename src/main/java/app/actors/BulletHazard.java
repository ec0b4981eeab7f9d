/*
 * Bullet-flagged hazard that stays pinned to n / 32, o / 32 until finished. When activated, it
 * hands X a g4.a_2 from o down by 800 with ActionCallback code 9. onStart counts a hit and
 * retreats, and the same happens when falling is set and the body's y velocity reads 0.
 */
package app.actors;

import app.ui.ActionCallback;

public abstract class BulletHazard extends HazardBase {
    public boolean falling;

    public BulletHazard(float x, float y, R4.c_2 texture, A.a_2 progressHost, int hitLimit, y4.a_2 world, com.badlogic.gdx.physics.box2d.BodyDef.BodyType bodyType, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef, Y3.a_2 target) {
        super(x, y, texture, progressHost, hitLimit, world, bodyType, fixtureDef, target);
    }

    @Override
    public final void createBody(y4.a_2 world, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef) {
        body = y4.d.d(world, n, o, t / 2f * 4f / 5f, 0, com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody, fixtureDef);
        // Box2D runs continuous collision for bullet bodies, so a fast body does not pass through
        // thin fixtures between steps.
        body.setBullet(true);
    }

    @Override
    public final void onActivate() {
        M();
        N();
        float retreatX = o;
        X(new g4.a_2(1.5f, o, retreatX - 800f, new ActionCallback(this, 9), 2));
    }

    @Override
    public final void onStart() {
        super.onStart();
        tickLife();
        retreat();
    }

    @Override
    public final void T(float delta) {
        super.T(delta);
        if (!finished) {
            body.setTransform(n / 32f, o / 32f, 0);
        }
        if (falling && body.getLinearVelocity().y == 0f) {
            // Cleared first so the hit is counted once each time falling is set.
            falling = false;
            tickLife();
            retreat();
        }
    }
}
