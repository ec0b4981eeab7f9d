/*
 * Reacts to the steps of the fire power-up's delay modifier on the player; all of its work happens
 * when a step starts, and finishing needs nothing.
 */
package com.priveno.object;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * Flash step of the fire power-up: each delay switches between the two tile banks.
 */
public final class DelayEndListener implements IEntityModifierListener {
    public final Player player;

    public DelayEndListener(final Player player) {
        this.player = player;
    }

    @Override
    public final void onModifierFinished(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
    }

    @Override
    public final void onModifierStarted(final IModifier<IEntity> ownerVisualEffects, final IEntity o) {
        // Adding 11 modulo 22 moves between the halves 0-10 and 11-21 at the same place: tile 3
        // becomes 14, and 14 becomes 25 % 22 = 3.
        player.setCurrentTileIndex((player.getCurrentTileIndex() + 11) % 22);
    }
}
