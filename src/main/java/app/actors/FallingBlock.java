/*
 * Block hazard built as a 124 by 128 static body that turns dynamic and is pushed down when
 * activated. T waits for its y velocity to reach 0, then turns it into static ground with the
 * groundMask and groundCategory filters and the user data "ground". onStart ends it: the block is
 * finished, stopped and made inactive, with ProgressDispatcher code 16 passed to p0.
 */
package app.actors;

import app.assets.GameAssets;
import app.store.ProgressDispatcher;

import com.badlogic.gdx.math.Vector2;

public abstract class FallingBlock extends HazardBase {
    public short groundMask;
    public short groundCategory;

    public FallingBlock(float x, float y, R4.c_2 texture, A.a_2 progressHost, int hitLimit,
                        y4.a_2 world, com.badlogic.gdx.physics.box2d.BodyDef.BodyType bodyType,
                        com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef, Y3.a_2 target) {
        super(x, y, texture, progressHost, hitLimit, world, bodyType, fixtureDef, target);
    }

    @Override
    public final void createBody(y4.a_2 world, com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef) {
        body = y4.d.a(world, n, o, 124, 128, 0,
                com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody, fixtureDef);
        world.c(new y4.b_2(this, body, true, true));
    }

    @Override
    public final void onActivate() {
        body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody);
        // The impulse changes y velocity at once, so the landing test in T does not fire in the
        // same frame the block activates.
        body.applyLinearImpulse(new Vector2(0.0F, -20.0F), new Vector2(body.getWorldCenter()));
    }

    @Override
    public final void onStart() {
        super.onStart();
        GameAssets assets = GameAssets.instance;
        V3.a_2 snd = assets.jumpAudio;
        if (snd != null) {
            snd.h();
        }
        // Setting finished first keeps T's landing branch from running on this block again.
        finished = true;
        body.setLinearVelocity(0, 0);
        a0 = false;
        ProgressDispatcher callback = new ProgressDispatcher(this, 16);
        f0.b(new long[]{0, 0, 100, 100, 100, 100}, false);
        p0(callback);
        body.setActive(false);
    }

    @Override
    public final void T(float delta) {
        super.T(delta);
        if (activated && !finished) {
            // landed: become static ground
            if (body.getLinearVelocity().y == 0) {
                V3.a_2 snd = GameAssets.instance.fireballAudio;
                if (snd != null) {
                    snd.h();
                }
                body.setType(com.badlogic.gdx.physics.box2d.BodyDef.BodyType.StaticBody);
                // Box2D applies filter changes only through setFilterData, so the first fixture's
                // filter is edited and then set on every fixture.
                com.badlogic.gdx.physics.box2d.Filter filter = body.getFixtureList().get(0).getFilterData();
                filter.maskBits = groundMask;
                filter.categoryBits = groundCategory;
                Y = 0;
                // Replaces the SerializedWrapper that HazardBase stored as user data.
                body.setUserData("ground");
                for (int i = 0; i < body.getFixtureList().size(); i++) {
                    body.getFixtureList().get(i).setFilterData(filter);
                }
                M();
                N();
                e_3 = true;
            }
        }
    }
}
