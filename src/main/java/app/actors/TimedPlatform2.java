/*
 * Handles a kinematic round platform that, once activated, rises by 20 and settles back through
 * two one-second MoveEffects run in sequence. onStart ticks life, plays the iconSetA sound,
 * vibrates, and then runs progress event 18.
 */
package app.actors;

import app.assets.GameAssets;
import app.audio.Sound;
import app.core.ProgressHost;
import app.display.ScreenSize;
import app.entities.Actor;
import app.game.effects.ActionWrapper;
import app.game.effects.Effect;
import app.game.effects.EffectSequence;
import app.game.effects.MoveEffect;
import app.graphics.Texture;
import app.physics.Physics;
import app.physics.PhysicsWorld;
import app.store.ProgressDispatcher;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public abstract class TimedPlatform2
extends HazardBase {

    public TimedPlatform2(float x, float y, Texture texture, ProgressHost progressHost, int playWidth, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixtureDef, ScreenSize screenSize) {
        super(x, y, texture, progressHost, playWidth, physicsWorld, bodyType, fixtureDef, screenSize);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.tickLife();
        long[] pattern = new long[]{0L, 100L, 100L, 100L, 100L};
        Sound sound = GameAssets.instance.iconSetA;
        if (sound != null) {
            sound.play();
        }
        ProgressDispatcher progressDispatcher = new ProgressDispatcher(this, 18);
        this.vibrator.vibrate(pattern, false);
        this.runAfter(progressDispatcher);
    }

    @Override
    public final void createBody(PhysicsWorld physics, FixtureDef fixtureDef) {
        // A kinematic body is moved only by setting its motion, not by forces or collisions, so
        // the move effects fully control it.
        BodyDef.BodyType bodyType = BodyDef.BodyType.KinematicBody;
        this.prepareSize();
        float[] spawn = Actor.spawnPoint;
        this.body = Physics.createRoundBody(physics, spawn[0], spawn[1], this.getSize() * 0.5f, this.angle, bodyType, fixtureDef);
    }

    @Override
    public final void onActivate() {
        // Move up by 20 and back down
        Effect[] moves = new Effect[2];
        // Both moves use posY as read at activation, so the platform returns exactly to its start:
        // with posY 100 it moves 100 to 120, then 120 to 100.
        float startY = this.posY;
        moves[0] = new MoveEffect(1.0f, startY, startY + 20.0f, 2);
        float raisedY = this.posY + 20.0f;
        startY = this.posY;
        moves[1] = new MoveEffect(1.0f, raisedY, startY, 2);
        // EffectSequence runs the moves one after another, so the total run takes two seconds.
        EffectSequence effectSequence = new EffectSequence(null, null, moves);
        ActionWrapper actionWrapper = new ActionWrapper(effectSequence);
        this.addEffect(actionWrapper);
    }
}
