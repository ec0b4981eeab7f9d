/*
 * Keeps a static circular body on the sprite position every update. onStart ticks the countdown,
 * turns every fixture into a sensor, makes the body dynamic, and then retreats or launches
 * depending on resumeMode. onActivate plays a seven-frame animation and, unless finished,
 * schedules dispatcher event 11 half a second later.
 */
package app.actors;

import app.game2.LevelScreen;

import host.ProgressHost;

import graphics.FrameSheet;

import display.ScreenSize;

import timers.DelayTimer;

import app.physics.dispatch.EventDispatcher;

import physics.BodyConnector;
import physics.Physics;
import physics.PhysicsWorld;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Hazard with a round body that follows its sprite position every update.
 * When triggered its fixtures become sensors and the body turns dynamic.
 */
public abstract class SensorActor extends HazardBase {
    public LevelScreen view;
    public boolean landed;

    public SensorActor(float x, float y, FrameSheet texture, ProgressHost spriteBatch, int animKey,
                          PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                          ScreenSize screenSize) {
        super(x, y, texture, spriteBatch, animKey, physicsWorld, bodyType, fixtureDef, screenSize);
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        // There is no finished check here, so the body follows the sprite position, divided by 32,
        // on every update including after finishing.
        body.setTransform(posX / 32f, posY / 32f, 0.0F);
    }

    @Override
    public final void onStart() {
        super.onStart();

        tickLife();

        // Every fixture becomes a sensor before the type change, so the now dynamic body reports
        // contacts without colliding.
        for (int i = 0; i < body.getFixtureList().size(); i++) {
            body.getFixtureList().get(i).setSensor(true);
        }
        body.setType(BodyDef.BodyType.DynamicBody);

        if (resumeMode == 0) {
            retreat();
        } else {
            launch(resumeMode);
        }
    }

    @Override
    public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
        // The radius is half the width times 0.7, for example 22.4 for a width of 64. The
        // undivided posX and posY are passed along with it.
        this.body = Physics.createCircleBody(physicsWorld,
                this.posX,
                this.posY,
                this.width / 2f * 3.5f / 5F,
                0f,
                BodyDef.BodyType.StaticBody, fixtureDef);

        physicsWorld.registerConnector(new BodyConnector(this, this.body, true, true));
    }

    @Override
    public final void onActivate() {
        playFrames(new long[]{120, 120, 120, 120, 120, 120, 0}, null);

        if (!finished) {
            addTimer(new DelayTimer(0.5f, false, new EventDispatcher(this, 11)));
        }
    }
}
