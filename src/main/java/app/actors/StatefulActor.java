/*
 * Runs an end sequence when onStart finds countdown at 0 or below. Music stops, a sound and frame
 * timing are picked by state, and motion, effects and updates stop. The view's flags are then set,
 * and the chosen frames play with a LevelCompleteListener as the finish callback. Before that,
 * calls with wantsAnimation set hide the actor and run a fade out and back in with callback 20.
 * onActivate switches the background to the finale layer and schedules a LevelCompleteListener at
 * 0.6 seconds and progress event 21 at 0.8 seconds.
 */
package app.actors;

import app.assets.GameAssets;

import app.game.actions.PlayerBase;

import app.game2.LevelScreen;

import app.store.ProgressDispatcher;

import app.ui.ActionCallback;

import host.ProgressHost;

import graphics.FrameSheet;

import audio.AudioTrack;

import display.ScreenSize;

import timers.DelayTimer;

import effects.ActionWrapper;
import effects.Effect;
import effects.EffectSequence;
import effects.MoveEffect;

import physics.PhysicsWorld;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Base class for actors that, once their countdown runs out, stop, play an end
 * animation chosen by {@link #state} and notify a
 * {@link LevelCompleteListener}. Before that, a blink effect can be run when
 * {@link #wantsAnimation} is set.
 */
public abstract class StatefulActor extends HazardBase {

    public static final long[] IDLE_DURATIONS = {80L, 80L, 80L, 80L, 80L, 80L};
    /**
     * Used as the end frame times for states 9 and 10.
     */
    public static final long[] HIT_DURATIONS = {150L, 150L, 150L, 2000L};
    public static final long[] FALL_DURATIONS = {150L, 150L, 150L, 150L};
    public static final long[] DEATH_DURATIONS = {150L, 150L, 150L, 150L};
    public static final long[] JUMP_DURATIONS = {0L, 0L, 150L, 150L, 150L, 150L, 150L, 150L};

    public LevelScreen view;
    /**
     * ChoiceHandler reads its paused flag and queues no follow-up effect while it is set.
     */
    public PlayerBase controller;
    public boolean wantsAnimation;
    public boolean flipped;
    public boolean frozen2;
    public boolean invulnerable;
    public boolean hitStunned;

    /** Variant code that picks the end animation and its sound. */
    public int state;

    public int frame;

    public int phase;

    /** Frame durations of the end animation chosen for the current state. */
    public long[] frameTimes;

    public long[] durations;

    // Lifecycle ----------------------------------------------------------

    @Override
    public final void onStart() {
        super.onStart();
        // Once the wantsAnimation branch sets hidden, tickLife is no longer called here.
        if (!hidden) {
            tickLife();
        }
        if (countdown <= 0) {
            AudioTrack music = GameAssets.instance.music;
            if (music != null) {
                music.stop();
            }
            switch (state) {
                case 1:
                case 2:
                    // Each sound trigger is wrapped so that any exception is dropped and the end
                    // sequence still runs.
                    try {
                        GameAssets.instance.iconSetF.trigger();
                    } catch (Exception e) {
                    }
                    // States 1 and 2 play ten frames: five instant ones, four of 150 and a final
                    // hold of 2000.
                    frameTimes = new long[]{0L, 0L, 0L, 0L, 0L, 150L, 150L, 150L, 150L, 2000L};
                    break;
                case 3:
                case 4:
                    try {
                        GameAssets.instance.iconSetG.trigger();
                    } catch (Exception e) {
                    }
                    frameTimes = new long[]{0L, 0L, 0L, 0L, 0L, 150L, 150L, 2000L};
                    break;
                case 5:
                case 6:
                    // States 5 and 6 make the body dynamic so the physics world moves it; below,
                    // only its x velocity is zeroed and y is kept.
                    body.setType(BodyDef.BodyType.DynamicBody);
                    frameTimes = new long[]{0L, 0L, 0L, 0L, 0L, 150L, 150L, 2000L};
                    break;
                case 7:
                case 8:
                    frameTimes = new long[]{0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 150L, 150L, 150L, 150L, 2000L};
                    break;
                case 9:
                case 10:
                    try {
                        GameAssets.instance.iconSetG.trigger();
                    } catch (Exception e) {
                    }
                    frameTimes = HIT_DURATIONS;
                    break;
            }
            // A state outside 1 to 10 leaves frameTimes holding whatever it had before this call.
            finished = true;
            body.setLinearVelocity(0.0F, body.getLinearVelocity().y);
            stopEffects();
            stopUpdates();
            spawnStencilTexture(1.0F);
            view.isGameStarted = true;
            view.isPauseMenuOpen = true;
            animating = false;
            // State 9 plays only frames 4 to 7; the others play every frame.
            int firstFrame;
            int lastFrame;
            if (state != 9) {
                // For state 1 this plays frames 0 to 9.
                lastFrame = frameTimes.length - 1;
                firstFrame = 0;
            } else {
                firstFrame = 4;
                lastFrame = 7;
            }
            playFrameRange(frameTimes, firstFrame, lastFrame, false, new LevelCompleteListener(this));
        } else if (wantsAnimation) {
            hidden = true;
            // The two steps each take 0.1 and go from 1 to 0 and back to 1; the sequence is
            // wrapped with 5 and callback 20.
            MoveEffect fadeOut = new MoveEffect(0.1F, 1.0F, 0.0F, 0);
            MoveEffect fadeIn = new MoveEffect(0.1F, 0.0F, 1.0F, 0);

            EffectSequence fadeSequence = new EffectSequence(null, null, new Effect[]{
                    fadeOut, fadeIn
            });

            ActionCallback revealCallback = new ActionCallback(this, 20);
            addEffect(new ActionWrapper(fadeSequence, 5, revealCallback));
        }
    }

    /**
     * No body or fixture is created here. onStart and onActivate both use body, so it has to be
     * assigned before they run.
     */
    @Override
    public final void createBody(PhysicsWorld physicsWorld, FixtureDef fixtureDef) {
    }

    @Override
    public final void onActivate() {

        // Only state 6 turns the body kinematic before activation; other states keep their current
        // type.
        if (state == 6) {
            body.setType(BodyDef.BodyType.KinematicBody);
        }
        body.setActive(true);
        GameAssets.instance.musicEnabled = true;
        // The current layer is stopped before the finale layer replaces it and starts.
        GameAssets.instance.seaBackTexture.activeLayer.stop();
        GameAssets.instance.seaBackTexture.activeLayer = GameAssets.instance.finaleLayer;
        GameAssets.instance.seaBackTexture.activeLayer.start();
        addTimer(new DelayTimer(0.6F, false, new LevelCompleteListener(this)));
        view.isGameStarted = true;

        addTimer(new DelayTimer(0.8F, false, new ProgressDispatcher(this, 21)));

    }

    public StatefulActor(float x, float y, FrameSheet texture, ProgressHost spriteBatch, int animKey,
                            PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef,
                            ScreenSize screenSize) {
        super(x, y, texture, spriteBatch, animKey, physicsWorld, bodyType, fixtureDef, screenSize);
    }
}
