/*
 * Handles a repeating delayed trigger for a StatefulActor reached through the owner dispatcher,
 * and picks its behaviour by mode. Mode 0 turns the actor toward the player controller, marks it
 * flipped and stunned, plays one sound and stops another, then nudges the body and queues
 * ActionTask 17 for half a second later. Any other mode queues ActionCallback 19 behind a 0.8
 * second DelayEffect. Neither branch does anything while the controller is paused.
 */
package app.actors;

import app.assets.GameAssets;
import audio.Sound;
import app.game.actions.PlayerBase;
import modifiers.ActionWrapper;
import modifiers.DelayEffect;
import app.store.ProgressDispatcher;
import tasks.ActionTask;
import timing.DelayAction;
import timing.TriggerListener;
import app.ui.ActionCallback;

public final class EnemyTriggerHandler implements TriggerListener {
    public final int mode;
    public final ProgressDispatcher owner;

    public EnemyTriggerHandler(ProgressDispatcher owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onTrigger(DelayAction delayAction) {
        switch (mode) {
            case 0: {
                StatefulActor actor = (StatefulActor)this.owner.target;
                PlayerBase controller = actor.controller;
                if (!controller.paused) {
                    // Changes the firing action's interval so the next trigger comes 4.5 seconds
                    // later. While the controller is paused the interval is left as it was.
                    delayAction.duration = 4.5F;
                    if (controller.x < actor.posX) {
                        // frame is the facing sign: -1 when the player is left of the actor, 1
                        // otherwise.
                        actor.frame = -1;
                    } else {
                        actor.frame = 1;
                        actor.setFacing(true);
                    }

                    actor.turning = false;
                    actor.flipped = true;
                    actor.stunTimer = 4;

                    GameAssets assets = GameAssets.instance;

                    Sound sound = assets.iconSetG;
                    if (sound != null) {
                        sound.play();
                    }

                    sound = assets.iconSetJ;
                    if (sound != null) {
                        sound.stop();
                    }

                    // The small speed, frame * 0.001, keeps the body almost still but pointing the
                    // way the actor faces.
                    actor.body.setLinearVelocity(actor.frame * 0.001F, 0.0F);
                    actor.addDelayedAction(new DelayAction(0.5F, false, new ActionTask(this, 17)));
                }
                return;
            }
            default: {
                StatefulActor actor = (StatefulActor)this.owner.target;
                if (!actor.controller.paused) {
                    // The default mode repeats every 4.8 seconds. That is longer than the 0.8
                    // second DelayEffect queued below.
                    delayAction.duration = 4.8F;
                    actor.addAction(new ActionWrapper(new DelayEffect(0.8F, new ActionCallback(this, 19)), 3, null));
                }
            }
        }

    }
}
