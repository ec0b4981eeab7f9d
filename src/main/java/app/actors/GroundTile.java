/*
 * Handles a static rectangular platform whose body reaches lower below its centre than above it.
 * onActivate tags the body as "ground", activates it, and schedules two delayed dispatches: event
 * 17 after 1 second and event 16 after 4 seconds, passed false and true flags. onStart plays a
 * sound when resumeMode is nonzero, ticks life, and retreats only once countdown reaches zero or
 * below. Subclasses supply onTick2.
 */
package app.actors;

import app.game.actions.DelayAction;
import app.game.actions.PlayerBase;
import app.game2.LevelScreen;

import app.assets.GameAssets;
import app.audio.Sound;
import app.core.ProgressHost;
import app.display.ScreenSize;
import app.graphics.Texture;
import app.physics.Physics;
import app.physics.PhysicsWorld;
import app.store.ProgressDispatcher;
import app.store.TaggedDispatcher;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class GroundTile
extends HazardBase {
    public PlayerBase renderer;
    public LevelScreen sprite;

    public GroundTile(float playerX, float playerY, Texture texture, ProgressHost progressHost, int playWidth, PhysicsWorld physics, BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize manager) {
        super(playerX, playerY, texture, progressHost, playWidth, physics, bodyType, fixtureDef, manager);
    }

    @Override
    public final void createBody(PhysicsWorld physics, FixtureDef fixtureDef) {
        Vector2[] vertices = new Vector2[4];
        // Example: width and height 64 give a half size of 1.0, a top at 0.8 and a bottom at -1.0
        // * 0.88 * 1.08 = -0.9504.
        float halfWidth = this.width * 0.5f / 32.0f;
        float halfHeight = this.height * 0.5f / 32.0f;
        float bottom = -halfHeight * 4.4f / 5.0f * 5.4f / 5.0f;
        float left = -halfWidth;
        float top = halfHeight * 4.0f / 5.0f;
        vertices[0] = new Vector2(halfWidth, bottom);
        vertices[1] = new Vector2(halfWidth, top);
        vertices[2] = new Vector2(left, top);
        vertices[3] = new Vector2(left, bottom);
        this.body = Physics.createPolygonBody(physics, this, vertices, BodyDef.BodyType.StaticBody, fixtureDef);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.resumeMode != 0) {
            Sound sound = GameAssets.instance.jumpAudio;
            if (sound != null) {
                sound.play();
            }
        }
        this.tickLife();
        // Unlike the other hazards here, this one never calls launch. It retreats only when
        // countdown is zero or negative.
        if (this.countdown <= 0) {
            this.retreat();
        }
    }

    @Override
    public final void onActivate() {
        this.body.setUserData("ground");
        // The body is switched on here, so it takes part in collisions only after activation.
        this.body.setActive(true);
        float delay = 1.0f;
        ProgressDispatcher progressDispatcher = new ProgressDispatcher(this, 17);
        DelayAction firstDelay = new DelayAction(delay, false, progressDispatcher);
        this.schedule(firstDelay);
        // The delay variable is reused for the second action, which uses a different dispatcher
        // type and the opposite boolean flag.
        delay = 4.0f;
        TaggedDispatcher taggedDispatcher = new TaggedDispatcher(this, 16);
        DelayAction secondDelay = new DelayAction(delay, true, taggedDispatcher);
        this.schedule(secondDelay);
    }

    public abstract void onTick2();
}
