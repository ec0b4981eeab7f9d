// Stand-in for AndEngine (entity.modifier.DelayModifier): does nothing for its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
    public DelayModifier(final float pDuration) {
        this(pDuration, null);
    }

    public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
        super(pDuration, pEntityModifierListener, null);
    }

    @Override
    protected void onManagedInitialize(final IEntity pEntity) {
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
    }
}
