/*
 * Handles a block that drops when activated and then sets as ground. onActivate makes the body
 * dynamic and pushes it down. update waits for zero vertical speed, makes the body static again
 * with the stored collision filter and the "ground" tag, then queues event 16 once. onStart ends
 * the block: it plays a sound, marks it finished, stops and deactivates the body, vibrates, and
 * runs event 14. The falling and triggered flags keep each landing step to a single run.
 */
package app.actors;

import app.assets.GameAssets;
import app.audio.Sound;
import app.core.ProgressHost;
import app.display.ScreenSize;
import app.graphics.Texture;
import app.physics.BodyBinding;
import app.physics.Physics;
import app.physics.PhysicsWorld;
import app.physics.dispatch.EventDispatcher;
import app.ui.ActionCallback;
import app.game.effects.DelayEffect;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class FallingBlock2
extends HazardBase {
    public boolean falling;
    /**
     * collisionCategory and collisionMask are only applied when the block lands, replacing the
     * filter's categoryBits and maskBits.
     */
    public short collisionCategory;
    public short collisionMask;
    public boolean triggered;

    public FallingBlock2(float x, float y, Texture texture, ProgressHost progressHost, int playWidth, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize screenSize) {
        super(x, y, texture, progressHost, playWidth, physicsWorld, bodyType, fixtureDef, screenSize);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Sound sound = GameAssets.instance.jumpAudio;
        if (sound != null) {
            sound.play();
        }
        // Setting finished makes update skip the landing logic from here on.
        this.finished = true;
        this.body.setLinearVelocity(0.0f, 0.0f);
        this.frozen = false;
        EventDispatcher eventDispatcher = new EventDispatcher(this, 14);
        this.vibrator.vibrate(new long[]{100L, 100L, 100L}, false);
        this.runAfter(eventDispatcher);
        // An inactive Box2D body takes no part in simulation or collisions.
        this.body.setActive(false);
    }

    @Override
    public final void createBody(PhysicsWorld physics, FixtureDef fixtureDef) {
        // The body is a 70 by 70 box at the current position, static until onActivate.
        this.body = Physics.createBoxBody(physics, this.posX, this.posY, 70.0f, 70.0f, 0.0f, BodyDef.BodyType.StaticBody, fixtureDef);
        physics.register(new BodyBinding(this, this.body, true, true));
    }

    @Override
    public final void onActivate() {
        // A dynamic type lets gravity act. The impulse of -20 on y is applied at the world centre,
        // so it adds no spin.
        this.body.setType(BodyDef.BodyType.DynamicBody);
        this.body.applyLinearImpulse(new Vector2(0.0f, -20.0f), new Vector2(this.body.getWorldCenter()));
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
        // Rest is detected by an exact zero vertical velocity, checked only after activation and
        // before finish.
        if (this.activated && !this.finished && this.body.getLinearVelocity().y == 0.0f) {
            Filter filter;
            int i;
            // Once at rest, turn into static ground
            if (!this.falling) {
                this.falling = true;
                Sound sound = GameAssets.instance.fireballAudio;
                if (sound != null) {
                    sound.play();
                }
                this.body.setType(BodyDef.BodyType.StaticBody);
                // The filter from the first fixture is edited and then written to every fixture,
                // so all fixtures share the same category and mask.
                filter = this.body.getFixtureList().get(0).getFilterData();
                filter.maskBits = this.collisionMask;
                filter.categoryBits = this.collisionCategory;
                this.jumpState = 0;
                // The body gets the same "ground" user data that GroundTile sets.
                this.body.setUserData("ground");
                for (i = 0; i < this.body.getFixtureList().size(); ++i) {
                    this.body.getFixtureList().get(i).setFilterData(filter);
                }
            }
            // Queues event 16 after 0.3 seconds once, on the first landed frame while not
            // triggered and enabled.
            if (!this.triggered && this.enabled) {
                this.triggered = true;
                DelayEffect delayEffect = new DelayEffect(0.3f, new ActionCallback(this, 16));
                this.addEffect(delayEffect);
            }
        }
    }
}
