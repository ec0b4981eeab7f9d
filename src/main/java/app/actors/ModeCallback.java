/*
 * Listens to action events for a platform behaviour, whose dispatcher target is the acting
 * StatefulActor, and picks its work by mode. In mode 0, onSetup turns a Crusher toward the player
 * and plays a fall animation ending in a ThrowListener, while onEvent does nothing. Any other mode
 * ignores onSetup and uses onEvent to launch a dash: it sets the speed, resets the phase and plays
 * a run animation with ActionTask 16.
 */
package app.actors;

import app.game.actions.PlatformBehavior;
import app.physics.dispatch.EventDispatcher;
import math.Vec2;
import modifiers.ActionListener;
import render.Batch;
import app.store.ProgressDispatcher;
import tasks.ActionTask;
import app.game2.Crusher;
import app.game2.ThrowListener;

public final class ModeCallback implements ActionListener {
    public final int mode;
    public final EventDispatcher owner;

    public ModeCallback(EventDispatcher owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onEvent(Batch batch, Object item) {
        switch (mode) {
            case 0:
                return;
            default:
                PlatformBehavior behavior = (PlatformBehavior) owner.target;
                StatefulActor actor = (StatefulActor) ((ProgressDispatcher) behavior.dispatcher).target;
                // The dash speed is 8 in the facing direction: frame -1 gives -8 and frame 1 gives
                // 8.
                actor.body.setLinearVelocity(new Vec2(actor.frame * 8.0F, 0.0F));
                StatefulActor dasher = (StatefulActor) ((ProgressDispatcher) behavior.dispatcher).target;
                // Resetting phase to 0 sets up the actor before the run animation starts.
                dasher.phase = 0;
                ActionTask task = new ActionTask(this, 16);
                // Runs RUN_DURATIONS with the arguments 12, 17 and 4 on the sprite, then plays
                // task 16 on the actor.
                dasher.sprite.animate(StatefulActor.RUN_DURATIONS, 12, 17, 4);
                dasher.playAction(task);
                return;
        }
    }

    @Override
    public final void onSetup(Object item) {
        switch (mode) {
            case 0:
                PlatformBehavior behavior = (PlatformBehavior) owner.target;
                Crusher crusher = (Crusher) ((ProgressDispatcher) behavior.dispatcher).target;
                crusher.turning = false;
                // The Crusher faces left when the player is left of it, and otherwise faces right
                // with setFacing(true).
                if (crusher.level.player.x < crusher.posX) {
                    crusher.frame = -1;
                } else {
                    crusher.frame = 1;
                    crusher.setFacing(true);
                }
                // Plays frames 0 to 3 of FALL_DURATIONS without looping; ThrowListener gets the
                // Crusher for the animation's end.
                crusher.playAnimation(StatefulActor.FALL_DURATIONS, 0, 3, false, new ThrowListener(crusher));
                StatefulActor actor = (StatefulActor) ((ProgressDispatcher) behavior.dispatcher).target;
                // A tiny frame * 0.01 speed keeps the body still while giving it the facing
                // direction.
                actor.body.setLinearVelocity(new Vec2(actor.frame * 0.01F, 0.0F));
                return;
            default:
                return;
        }
    }

}
