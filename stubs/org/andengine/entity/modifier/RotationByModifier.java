// Stand-in for AndEngine (entity.modifier.RotationByModifier): turns the entity by the given degrees over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationByModifier extends DurationEntityModifier {
    private final float mRotation;
    private float mPercentageApplied;

    public RotationByModifier(final float pDuration, final float pRotation) {
        this(pDuration, pRotation, null, null);
    }

    public RotationByModifier(final float pDuration, final float pRotation, final IEntityModifierListener pEntityModifierListener) {
        this(pDuration, pRotation, pEntityModifierListener, null);
    }

    public RotationByModifier(final float pDuration, final float pRotation, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
        super(pDuration, pEntityModifierListener, pEaseFunction);
        mRotation = pRotation;
    }

    @Override
    protected void onManagedInitialize(final IEntity pEntity) {
        mPercentageApplied = 0;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        final float percentage = getPercentageDone();
        pEntity.setRotation(pEntity.getRotation() + mRotation * (percentage - mPercentageApplied));
        mPercentageApplied = percentage;
    }
}
