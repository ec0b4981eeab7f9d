/*
 * Runs one of many small callback bodies on an actor, platform, hazard or dispatcher, picked by
 * the integer kind given at construction. runAction does the forward work for a kind and
 * undoAction does the matching reverse or side effect. Many kinds do nothing in one direction.
 * target holds the object the chosen body casts and acts on; it is sometimes another
 * ActionCallback, so kinds 12, 13 and 14 reach their elevator through one or two levels of
 * nesting. Any kind outside 0 to 21 falls through to an ActionGroup stored in target.
 */
package app.ui;

import tasks.ActionTask;
import motion.MoverActor;
import scene.Actor;
import scene.Node;
import effects.ActionListener;
import effects.ActionGroup;
import effects.MoveEffect;
import effects.DelayEffect;
import effects.Effect;
import effects.EffectSequence;
import effects.ActionWrapper;
import timing.DelayAction;
import graphics.Batch;
import audio.Sound;
import timers.TimerHandle;
import app.assets.GameAssets;
import app.game.actions.PlayerBase;
import app.game.actions.SlidingPlatform;
import app.game.actions.TransitionCallback;
import app.actors.ChoiceHandler;
import app.actors.StatefulActor;
import app.actors.UpdateHandler;
import app.actors.SensorActor;
import app.actors.BulletHazard;
import app.actors.HazardBase;
import app.actors.ElevatorHazard;
import app.actors.FallingBlock2;
import app.actors.EnemyTriggerHandler;
import app.game2.MovingPlatform;
import app.game2.ChaserEnemy;
import app.game2.ActorBase;
import app.game2.FallTrigger;
import app.game2.SpawnerListener;
import app.game2.Crusher;
import app.physics.dispatch.EventDispatcher;
import app.store.ProgressDispatcher;
import app.store.TaggedDispatcher;
import com.badlogic.gdx.physics.box2d.Body;

public final class ActionCallback implements ActionListener {
    public final int kind; // selects which callback body runs
    /**
     * Its runtime type must match what the case for kind casts it to, or the cast throws
     * ClassCastException when the action runs.
     */
    public final Object target;

    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void runAction(Batch batch, Object owner) {
        int cmd = this.kind;
        Object tgt = this.target;
        switch (cmd) {
            case 0:
                return;
            case 1: {
                ((Node) owner).reset();
                SlidingPlatform platform = (SlidingPlatform) tgt;
                Body body = platform.bottomBody;
                body.setTransform(body.getPosition().x, platform.halfHeight, 0.0f);
                platform.bottomBody.setActive(false);
                return;
            }
            case 2: {
                // The target is a TransitionCallback whose own target is the player. The player
                // gets a MoveEffect, loses control and is grounded. An interstitial is requested
                // with no listener, and a 1.5 s DelayAction carrying a kind 11 TaggedDispatcher
                // built around this callback is queued; that delay equals the MoveEffect's first
                // argument.
                PlayerBase player = (PlayerBase) ((TransitionCallback) tgt).target;
                player.applyEffect(new MoveEffect(1.5f, 1.0f, 0.0f, 0));
                player.controllable = false;
                player.setGroundedState();
                GameAssets.instance.activity.showInterstitial(null, "LevelComplete");
                TaggedDispatcher dispatcher = new TaggedDispatcher(this, 11);
                player.addAction(new DelayAction(1.5f, false, dispatcher));
                return;
            }
            case 3:
                return;
            case 4: {
                ((ChaserEnemy) tgt).active = true;
                return;
            }
            case 5: {
                // Resets the owner node before finishing it.
                Node node = (Node) owner;
                node.reset();
                node.finish();
                return;
            }
            case 6: {
                // The starting y is captured so the second leg returns exactly to it. For example,
                // y = 100 moves up to 107 in 0.5 s and back to 100 in 0.5 s, run as one
                // EffectSequence wrapped in an ActionWrapper.
                Actor mover = (MoverActor) tgt;
                float y = mover.y;
                MoveEffect up = new MoveEffect(0.5f, y, y + 7.0f, 2);
                float baseY = mover.y;
                Effect[] effects = {up, new MoveEffect(0.5f, 7.0f + baseY, baseY, 2)};
                EffectSequence sequence = new EffectSequence(null, null, effects);
                mover.applyEffect(new ActionWrapper(sequence));
                return;
            }
            case 7: {
                // Same up-and-back bounce as kind 6, but 10 units high with 0.8 s legs.
                Actor mover = (MoverActor) tgt;
                float y = mover.y;
                MoveEffect up = new MoveEffect(0.8f, y, y + 10.0f, 2);
                float baseY = mover.y;
                Effect[] effects = {up, new MoveEffect(0.8f, 10.0f + baseY, baseY, 2)};
                EffectSequence sequence = new EffectSequence(null, null, effects);
                mover.applyEffect(new ActionWrapper(sequence));
                return;
            }
            case 8: {
                // The target is an ActionTask whose owner is an UpdateHandler whose owner is an
                // EventDispatcher holding the sensor. The body is placed at the actor's x and y
                // divided by 32, so x = 320 puts it at 10.
                EventDispatcher dispatcher = (EventDispatcher) ((UpdateHandler) ((ActionTask) tgt).owner).owner;
                SensorActor actor = (SensorActor) dispatcher.value;
                actor.body.setTransform(actor.x / 32.0f, actor.y / 32.0f, 0.0f);
                return;
            }
            case 9: {
                // Calls tickLife before retreat.
                HazardBase bullet = (BulletHazard) tgt;
                bullet.tickLife();
                bullet.retreat();
                return;
            }
            case 10: {
                // Takes the hazard out of play. Its body stops simulating, and it is marked
                // disabled and removed in the same step.
                EventDispatcher dispatcher = (EventDispatcher) tgt;
                HazardBase hazard = (HazardBase) dispatcher.value;
                hazard.body.setActive(false);
                hazard.enabled = false;
                hazard.removed = true;
                return;
            }
            case 11: {
                TaggedDispatcher dispatcher = (TaggedDispatcher) tgt;
                MovingPlatform platform = (MovingPlatform) dispatcher.payload;
                platform.setRotation(180.0f);
                return;
            }
            case 12: {
                // Kind 14 wraps itself in a kind 13 callback, and kind 13 wraps itself in a kind
                // 12 callback. So here target.target.target is the elevator, two callbacks deep. A
                // 1 s DelayAction carrying an ActionTask of kind 14 around this callback is then
                // queued on it.
                Actor hazard = (ElevatorHazard)
                        ((ActionCallback) ((ActionCallback) tgt).target).target;
                ActionTask task = new ActionTask(this, 14);
                hazard.addAction(new DelayAction(1.0f, false, task));
                return;
            }
            case 13: {
                // target is the kind 14 callback, whose target is the elevator. The elevator moves
                // from its current y back to baseY over 3.5 s, and a kind 12 callback around this
                // one is attached to the move.
                ElevatorHazard hazard = (ElevatorHazard) ((ActionCallback) tgt).target;
                float startY = hazard.y;
                float endY = hazard.baseY;
                ActionCallback callback = new ActionCallback(this, 12);
                MoveEffect move = new MoveEffect(3.5f, startY, endY, callback, 2);
                hazard.applyEffect(move);
                return;
            }
            case 14: {
                // Waits 0.5 s on the elevator, then runs a kind 13 callback wrapping this one.
                Actor hazard = (ElevatorHazard) tgt;
                ActionCallback callback = new ActionCallback(this, 13);
                DelayEffect delay = new DelayEffect(0.5f, callback);
                hazard.applyEffect(delay);
                return;
            }
            case 15: {
                MovingPlatform platform = (MovingPlatform) ((ActionTask) tgt).owner;
                platform.setRotation(180.0f);
                return;
            }
            case 16: {
                // Counts hits through phases: 0 becomes 1, 1 becomes 2, and a call at phase 2
                // disables, deactivates and removes the block. triggered is cleared in both
                // branches; undoAction sets it back to true.
                FallingBlock2 block = (FallingBlock2) tgt;
                int phase = block.phase;
                if (phase == 2) {
                    block.enabled = false;
                    block.deactivate();
                    block.removed = true;
                    block.body.setActive(false);
                } else {
                    block.phase = phase + 1;
                }
                block.triggered = false;
                return;
            }
            case 17: {
                // The target is a ChoiceHandler two owners away from the actor. Kinds 17 and 18
                // differ only in the sign of this tiny horizontal velocity.
                StatefulActor actor = (StatefulActor) ((ChoiceHandler) tgt).owner.owner;
                actor.body.setLinearVelocity(0.001f, 0.0f);
                return;
            }
            case 18: {
                StatefulActor actor = (StatefulActor) ((ChoiceHandler) tgt).owner.owner;
                actor.body.setLinearVelocity(-0.001f, 0.0f);
                return;
            }
            case 19:
                return;
            case 20: {
                StatefulActor actor = (StatefulActor) tgt;
                actor.enabled = false;
                return;
            }
            case 21: {
                ProgressDispatcher dispatcher = (ProgressDispatcher) tgt;
                ActorBase actor = (ActorBase) dispatcher.target;
                // The timer is stopped and released only when one exists, so an actor without a
                // timer skips that step. The actor's parent then loses all its children, the back
                // texture is shown and level progress is set to 0.
                TimerHandle timer = actor.timer;
                if (timer != null) {
                    timer.stop();
                    actor.timer.release();
                }
                actor.parent.removeChildren();
                GameAssets assets = GameAssets.instance;
                assets.seaBackTexture.visible = true;
                assets.levelData.progress.setProgress(0.0f);
                return;
            }
            // Any kind above 21 hands the owner node to the ActionGroup held in target.
            default: {
                Node node = (Node) owner;
                ActionGroup group = (ActionGroup) tgt;
                group.runAction(node);
                return;
            }
        }
    }

    /**
     * Uses the same kind numbering as runAction. Kinds 8, 14, 17 and 18 only play a sound, and
     * each checks for null so an unloaded sound is skipped.
     */
    @Override
    public void undoAction(Object owner) {
        int cmd = this.kind;
        Object tgt = this.target;
        switch (cmd) {
            case 0:
                return;
            case 1: {
                // Puts the platform back into a ready state: not moving, top body active, enabled,
                // with steps reset to 5.
                SlidingPlatform platform = (SlidingPlatform) tgt;
                platform.moving = false;
                platform.topBody.setActive(true);
                platform.enabled = true;
                platform.steps = 5;
                return;
            }
            case 2:
                return;
            case 3: {
                FallTrigger trigger = (FallTrigger) tgt;
                Body body = trigger.body;
                // Lowers the trigger's body by 0.125, keeping its x and setting a zero angle.
                body.setTransform(body.getPosition().x, trigger.body.getPosition().y - 0.125f, 0.0f);
                return;
            }
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8: {
                Sound sound = GameAssets.instance.iconSetB;
                if (sound != null) sound.play();
                return;
            }
            case 9:
                return;
            case 10:
                return;
            case 11: {
                TaggedDispatcher dispatcher = (TaggedDispatcher) tgt;
                MovingPlatform platform = (MovingPlatform) dispatcher.payload;
                platform.setRotation(0.0f);
                return;
            }
            case 12:
                return;
            case 13:
                return;
            case 14: {
                Sound sound = GameAssets.instance.iconSetC;
                if (sound != null) sound.play();
                return;
            }
            case 15: {
                MovingPlatform platform = (MovingPlatform) ((ActionTask) tgt).owner;
                platform.setRotation(0.0f);
                return;
            }
            case 16: {
                FallingBlock2 block = (FallingBlock2) tgt;
                block.triggered = true;
                return;
            }
            case 17: {
                Sound sound = GameAssets.instance.iconSetL;
                if (sound != null) sound.play();
                return;
            }
            case 18: {
                Sound sound = GameAssets.instance.iconSetL;
                if (sound != null) sound.play();
                return;
            }
            case 19: {
                EnemyTriggerHandler handler = (EnemyTriggerHandler) tgt;
                // The crusher is reached through the handler's owner chain. It is disarmed, its
                // animation plays the shared JUMP_DURATIONS frames with a false flag, and a
                // SpawnerListener bound to it is added.
                StatefulActor actor = (StatefulActor) handler.owner.owner;
                Crusher crusher = (Crusher) actor;
                crusher.armed = false;
                long[] frames = StatefulActor.JUMP_DURATIONS;
                SpawnerListener listener = new SpawnerListener(crusher);
                crusher.animation.play(frames, false);
                crusher.addListener(listener);
                return;
            }
            case 20:
                return;
            case 21:
                return;
            default: {
                Node node = (Node) owner;
                ActionGroup group = (ActionGroup) tgt;
                group.undoAction(node);
                return;
            }
        }
    }
}
