/*
 * Modifier listener for a FlyingFish that chains its return: the sound plays when the attached
 * modifier starts, and when it ends a 0.5 s DelayModifier, a 3.5 s MoveYModifier back to y_init
 * and a one-shot 1 s TimerHandler run in turn, each registered from the end of the one before. The
 * last step calls resetStarted on the fish.
 */
package com.priveno.object.enemies;

import com.priveno.manager.ResourcesManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.util.modifier.IModifier;

/**
 * End of the flying fish's leap to y 650: after a 0.5 s pause it sinks back to its start over
 * 3.5 s, and 1 s later it may leap again when the player comes near.
 */
public class FlyingFishMoveCallback implements IEntityModifier.IEntityModifierListener {
    private final FlyingFish fish;

    public FlyingFishMoveCallback(FlyingFish fish) {
        this.fish = fish;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        // The sound plays only if it has been loaded into the ResourcesManager; a null sound is
        // skipped without error.
        if (ResourcesManager.getInstance().flying_fish_sound != null)
            ResourcesManager.getInstance().flying_fish_sound.play();
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        fish.registerEntityModifier(new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // The start y is read when the delay ends, so the move begins wherever the fish is
                // at that moment.
                float startY = fish.getY();
                float endY = fish.y_init;
                fish.registerEntityModifier(new MoveYModifier(3.5f, startY, endY, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        // The timer is created with autoReset false, so it fires once.
                        fish.registerUpdateHandler(new TimerHandler(1.0f, false, new ITimerCallback() {
                            @Override
                            public void onTimePassed(TimerHandler pTimerHandler) {
                                fish.resetStarted();
                            }
                        }));
                    }
                }));
            }
        }));
    }
}
