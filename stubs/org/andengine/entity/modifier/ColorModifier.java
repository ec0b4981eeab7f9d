// Stand-in for AndEngine (entity.modifier.ColorModifier): changes the entity's colour (red, green, blue) over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ColorModifier extends DurationEntityModifier {
    private final float mFromRed;
    private final float mFromGreen;
    private final float mFromBlue;
    private final float mToRed;
    private final float mToGreen;
    private final float mToBlue;

    public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor) {
        this(pDuration, pFromColor, pToColor, null, null);
    }

    public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor, final IEntityModifierListener pEntityModifierListener) {
        this(pDuration, pFromColor, pToColor, pEntityModifierListener, null);
    }

    public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
        super(pDuration, pEntityModifierListener, pEaseFunction);
        mFromRed = pFromColor.getRed();
        mFromGreen = pFromColor.getGreen();
        mFromBlue = pFromColor.getBlue();
        mToRed = pToColor.getRed();
        mToGreen = pToColor.getGreen();
        mToBlue = pToColor.getBlue();
    }

    @Override
    protected void onManagedInitialize(final IEntity pEntity) {
        pEntity.setColor(mFromRed, mFromGreen, mFromBlue);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        final float p = getPercentageDone();
        pEntity.setColor(mFromRed + (mToRed - mFromRed) * p, mFromGreen + (mToGreen - mFromGreen) * p, mFromBlue + (mToBlue - mFromBlue) * p);
    }
}
