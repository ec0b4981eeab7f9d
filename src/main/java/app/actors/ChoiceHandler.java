package app.actors;

import app.store.ProgressDispatcher;

import app.ui.ActionCallback;

import effects.EffectListener;
import effects.EffectTarget;
import effects.TargetedEffect;

import modifiers.EffectSource;

import scene.SceneEntity;

/**
 * Effect listener bound to a {@link StatefulActor}. When notified, and as long
 * as the actor's controller is not paused, it queues a follow-up effect for the
 * stored target on the actor. The {@code mode} selects which callback variant
 * is attached ({@code 17} for mode 0, {@code 18} otherwise).
 *
 * @see ProgressDispatcher
 * @see StatefulActor
 * @see ActionCallback
 */
public final class ChoiceHandler implements EffectListener {

    public final ProgressDispatcher owner;

    public final EffectTarget target;

    public final int mode;

    /**
     * Mode 0 queues callback 17 in handle; every other mode queues callback 18.
     */
    public ChoiceHandler(ProgressDispatcher owner, EffectTarget target, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void acknowledge(Object item) {
        switch (mode) {
            case 0:
                SceneEntity event = (SceneEntity) item;
                break;
            default:
                SceneEntity event2 = (SceneEntity) item;
                break;
        }
    }

    @Override
    public void handle(EffectSource ec, Object item) {
        switch (this.mode) {
            case 0: {
                SceneEntity event = (SceneEntity) item;
                // The owner's target must be a StatefulActor; any other type throws
                // ClassCastException.
                StatefulActor actor = (StatefulActor) this.owner.target;
                // While the controller is paused the notification is dropped. It is not saved for
                // later.
                if (!actor.controller.paused) {
                    ActionCallback jumpAction = new ActionCallback(this, 17);
                    EffectTarget targetActor = this.target;
                    actor.addEffect(new TargetedEffect(targetActor, jumpAction));
                }
                break;
            }
            default: {
                SceneEntity event2 = (SceneEntity) item;
                StatefulActor actor2 = (StatefulActor) this.owner.target;
                if (!actor2.controller.paused) {
                    ActionCallback walkAction = new ActionCallback(this, 18);
                    EffectTarget targetActor2 = this.target;
                    actor2.addEffect(new TargetedEffect(targetActor2, walkAction));
                }
                break;
            }
        }
    }
}
