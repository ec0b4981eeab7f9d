package com.priveno.extras;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * Listener of a gift-code popup star's blink; the loop around it starts the next blink by itself.
 */
public final class BlinkStarListener implements IEntityModifierListener {
    final PopupGiftCodeWindow popup;

    public BlinkStarListener(PopupGiftCodeWindow popup) {
        this.popup = popup;
    }

    /**
     * Both callbacks do nothing, and the blink repeats without any help from this listener.
     */
    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    }
}
