package com.priveno.extras;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

/**
 * Listener of a sale popup star's blink; the loop around it starts the next blink by itself.
 */
public final class SaleBlinkStarListener implements IEntityModifierListener {
    final PopupSaleWindow popup;

    public SaleBlinkStarListener(PopupSaleWindow popup) {
        this.popup = popup;
    }

    /**
     * Neither callback acts, so the start and end of a blink change no state in the popup.
     */
    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    }
}
