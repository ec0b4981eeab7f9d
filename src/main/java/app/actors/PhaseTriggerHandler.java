/*
 * Handles repeating delayed triggers for the StatefulActor behind the owner dispatcher. Mode 0
 * only turns the actor toward the player controller and resets the interval to 4.5 seconds. Other
 * modes reset it to 3.5 seconds, turn the actor and mark it flipped and stunned. They also play
 * one sound and stop another, nudge the body and queue a ProgressDispatcher with code 20 after
 * half a second. Nothing happens while the controller is paused.
 */
package app.actors;

import app.assets.GameAssets;
import audio.Sound;
import app.game.actions.PlayerBase;
import app.store.ProgressDispatcher;
import timing.DelayAction;
import timing.TriggerListener;

public final class PhaseTriggerHandler implements TriggerListener {
    public final int mode;
    public final ProgressDispatcher owner;

    public PhaseTriggerHandler(ProgressDispatcher owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onTrigger(DelayAction delayAction) {
        switch (mode) {
            case 0: {
                StatefulActor actor = (StatefulActor) owner.target;
                PlayerBase controller = actor.controller;
                if (!controller.paused) {
                    // The 4.5 second interval only applies when the controller is not paused, so a
                    // paused game keeps the previous timing.
                    delayAction.duration = 4.5F;
                    if (controller.x < actor.posX) {
                        actor.frame = -1;
                    } else {
                        actor.frame = 1;
                        actor.setFacing(true);
                    }

                }

                return;
            }
            default: {
                StatefulActor actor = (StatefulActor)this.owner.target;
                PlayerBase controller = actor.controller;
                if (!controller.paused) {
                    // The shorter 3.5 second interval makes the default mode fire more often than
                    // mode 0.
                    delayAction.duration = 3.5F;
                    // frame becomes -1 when the player is left of the actor and 1 otherwise;
                    // setFacing(true) runs only for 1.
                    if (controller.x < actor.posX) {
                        actor.frame = -1;
                    } else {
                        actor.frame = 1;
                        actor.setFacing(true);
                    }

                    actor.turning = false;
                    actor.flipped = true;
                    // stunTimer is set to 4 together with flipped, while turning is cleared so
                    // that no turn is in progress.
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

                    // The velocity of frame * 0.001 barely moves the body but keeps it signed the
                    // way the actor faces.
                    actor.body.setLinearVelocity(actor.frame * 0.001F, 0.0F);
                    // The follow-up is a ProgressDispatcher holding this handler and code 20,
                    // queued to run 0.5 seconds later and not repeating.
                    actor.addDelayedAction(new DelayAction(0.5F, false, new ProgressDispatcher(this, 20)));
                }
            }
        }

    }
}
