package com.priveno.object;

import com.priveno.manager.ResourcesManager;
import com.priveno.scene.GameScene;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Completion steps of the finish: after the slide down the pole the player walks to the house,
 * fades out, and 1.5 s later the level is finished.
 */
public final class LevelFinishEndListener
        implements IEntityModifierListener, ITimerCallback
{
    public final Player actor;
    public final GameScene pad;
    /**
     * 1 means the pole slide ended and 2 means the walk ended. In 3, later modifier finishes are
     * ignored and the timer ends the level.
     */
    private int mode = 1;

    public LevelFinishEndListener(final Player actor, final GameScene pad) {
        super();
        this.actor = actor;
        this.pad = pad;
    }

    @Override
    public final void onModifierFinished(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
        switch (this.mode) {
            case 1: {
                // Counts the player as standing for the walk to the house.
                actor.footContacts = 1;
                actor.startAnimation();
                // Walk distance depends on the player's state: 423 when state is below 1,
                // otherwise 431. The move takes one second and then calls back into mode 2.
                final float n = actor.playerState < 1 ? 423.0f : 431.0f;
                final Sound cactusAudio = ResourcesManager.getInstance().levelcomplete_sound;
                if (cactusAudio != null) {
                    cactusAudio.play();
                }
                final float startX = actor.getX();
                // The mode is set before registering, because the MoveXModifier reports back to
                // this same listener.
                this.mode = 2;
                actor.registerEntityModifier(new MoveXModifier(1.0f, startX, startX + n, this));
                return;
            }
            case 2: {
                // This fade has no listener, so its end does not re-enter onModifierFinished.
                actor.registerEntityModifier(new AlphaModifier(1.5f, 1.0f, 0.0f));
                actor.stopAnimation();
                actor.setIdleTileIndex();
                // After 1.5 s the level is finished, matching the length of the fade above.
                this.mode = 3;
                actor.registerUpdateHandler(new TimerHandler(1.5f, this));
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onModifierStarted(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
    }

    @Override
    public final void onTimePassed(final TimerHandler pTimerHandler) {
        // Unregisters first, so levelFinishPlayer runs once.
        this.actor.unregisterUpdateHandler(pTimerHandler);
        this.pad.levelFinishPlayer();
    }
}
