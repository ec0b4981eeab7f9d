/*
 * Modifier listener for a CoinBlock: when its modifier ends, the coin is made invisible and
 * excluded from updates.
 */
package com.priveno.object.bonus;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

// hides the popped coin once it has fallen back
public final class CoinBlockFallListener implements IEntityModifierListener {
    private final CoinBlock coin;

    public CoinBlockFallListener(CoinBlock coin) {
        this.coin = coin;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        coin.setVisible(false);
        // Ignoring updates also stops any modifiers or update handlers still on the coin from
        // running, not only the drawing.
        coin.setIgnoreUpdate(true);
    }
}
