/*
 * Modifier listener for a BoomShoot: when the modifier it is attached to ends, it sets the shot's
 * canCollide flag, so collisions count only after that modifier has run to its end.
 */
package com.priveno.object.bonus;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

public final class BoomShootRiseListener implements IEntityModifierListener {
    private final BoomShoot boomShoot;

    public BoomShootRiseListener(BoomShoot boomShoot) {
        this.boomShoot = boomShoot;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        boomShoot.canCollide = true;
    }
}
