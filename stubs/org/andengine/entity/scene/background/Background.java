// Stand-in for AndEngine (entity.scene.background.Background): a plain colour behind a scene (nothing is drawn).
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public class Background implements IBackground {
    private final Color mColor = new Color(0, 0, 0, 1);

    public Background() {
    }

    public Background(final Color pColor) {
        mColor.set(pColor);
    }

    public Background(final float pRed, final float pGreen, final float pBlue) {
        mColor.set(pRed, pGreen, pBlue);
    }

    public Background(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mColor.set(pRed, pGreen, pBlue, pAlpha);
    }

    public Color getColor() {
        return mColor;
    }

    @Override
    public void setColor(final Color pColor) {
        mColor.set(pColor);
    }

    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mColor.set(pRed, pGreen, pBlue);
    }
}
