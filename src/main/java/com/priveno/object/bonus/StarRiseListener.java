/*
 * Modifier listener for a Star: when the modifier it is attached to ends, it sets canCollide, so
 * the star takes part in collisions only after that modifier has finished.
 */
package com.priveno.object.bonus;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

public final class StarRiseListener implements IEntityModifierListener {
    private final Star star;

    public StarRiseListener(Star star) {
        this.star = star;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        star.canCollide = true;
    }
}
