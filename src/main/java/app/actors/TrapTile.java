/*
 * Handles a static circular trap that, when activated, adds a 0.15-second ImpulseEffect of -20
 * wrapped in an ActionWrapper.
 */
package app.actors;

import app.core.ProgressHost;
import app.display.ScreenSize;
import app.game.effects.ActionWrapper;
import app.game.effects.ImpulseEffect;
import app.graphics.Texture;
import app.physics.BodyBinding;
import app.physics.Physics;
import app.physics.PhysicsWorld;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class TrapTile
extends HazardBase {

    public TrapTile(float x, float y, Texture texture, ProgressHost progressHost, int playWidth, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize screenSize) {
        super(x, y, texture, progressHost, playWidth, physicsWorld, bodyType, fixtureDef, screenSize);
    }

    @Override
    public final void createBody(PhysicsWorld physics, FixtureDef fixtureDef) {
        // Unlike the polygon hazards, the radius is not divided by 32, so a width of 64 gives a
        // radius of 25.6.
        float radius = this.width * 4.0f / 10.0f;
        this.body = Physics.createRoundBody(physics, this.posX, this.posY, radius, 0.0f, BodyDef.BodyType.StaticBody, fixtureDef);
        // The binding uses false for both flags, whereas the other hazards here pass true, true.
        physics.register(new BodyBinding(this, this.body, false, false));
    }

    @Override
    public final void onActivate() {
        float duration = 0.15f;
        float impulse = -20.0f;
        ImpulseEffect impulseEffect = new ImpulseEffect(duration, impulse);
        ActionWrapper actionWrapper = new ActionWrapper(impulseEffect);
        this.addEffect(actionWrapper);
    }
}
