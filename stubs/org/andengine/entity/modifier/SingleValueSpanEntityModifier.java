// Stand-in for AndEngine (entity.modifier.SingleValueSpanEntityModifier): moves one value from a start to an end over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends DurationEntityModifier {
    protected final float mFromValue;
    protected final float mToValue;

    public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
        super(pDuration, pEntityModifierListener, pEaseFunction);
        mFromValue = pFromValue;
        mToValue = pToValue;
    }

    protected abstract void onSetValue(IEntity pEntity, float pValue);

    @Override
    protected void onManagedInitialize(final IEntity pEntity) {
        onSetValue(pEntity, mFromValue);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        onSetValue(pEntity, mFromValue + (mToValue - mFromValue) * getPercentageDone());
    }
}
