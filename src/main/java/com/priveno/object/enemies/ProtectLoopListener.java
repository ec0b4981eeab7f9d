package com.priveno.object.enemies;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * End of the boss's five blinks after a hit: it can be hurt again.
 */
public class ProtectLoopListener implements IEntityModifier.IEntityModifierListener {
    private final Skeleton skeleton;

    public ProtectLoopListener(Skeleton skeleton) {
        this.skeleton = skeleton;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    /**
     * Protection ends only when the blink modifier finishes normally.
     */
    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        skeleton.isProtected = false;
    }
}
