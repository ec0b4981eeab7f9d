/*
 * A modifier listener for the blink loop: starting it does nothing, and its finish clears
 * isProtected on the player it was built with.
 */
package com.priveno.object;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * Ends the blink loop of setProtected.
 */
public final class ProtectedLoopEndListener
        implements IEntityModifierListener
{
    public final Player player;

    public ProtectedLoopEndListener(final Player player) {
        super();
        this.player = player;
    }

    @Override
    public final void onModifierFinished(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
        // Only isProtected is cleared; isProtectedStar is left as it is.
        this.player.isProtected = false;
    }

    @Override
    public final void onModifierStarted(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
    }
}
