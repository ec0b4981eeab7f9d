// Stand-in for AndEngine (adt.color.Color): an RGBA colour of floats 0..1.
package org.andengine.util.adt.color;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0, 1);
    public static final Color RED = new Color(1, 0, 0, 1);
    public static final Color YELLOW = new Color(1, 1, 0, 1);
    public static final Color GREEN = new Color(0, 1, 0, 1);
    public static final Color CYAN = new Color(0, 1, 1, 1);
    public static final Color BLUE = new Color(0, 0, 1, 1);
    public static final Color PINK = new Color(1, 0, 1, 1);
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    private float mRed;
    private float mGreen;
    private float mBlue;
    private float mAlpha;

    public Color(final Color pColor) {
        this(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha);
    }

    public Color(final float pRed, final float pGreen, final float pBlue) {
        this(pRed, pGreen, pBlue, 1);
    }

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        set(pRed, pGreen, pBlue, pAlpha);
    }

    public float getRed() { return mRed; }
    public float getGreen() { return mGreen; }
    public float getBlue() { return mBlue; }
    public float getAlpha() { return mAlpha; }

    public void setRed(final float pRed) { mRed = pRed; }
    public void setGreen(final float pGreen) { mGreen = pGreen; }
    public void setBlue(final float pBlue) { mBlue = pBlue; }
    public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }

    public void set(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        set(pRed, pGreen, pBlue);
        mAlpha = pAlpha;
    }

    public void set(final Color pColor) {
        set(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha);
    }

    @Override
    public boolean equals(final Object pObject) {
        if (!(pObject instanceof Color)) {
            return false;
        }
        final Color other = (Color) pObject;
        return mRed == other.mRed && mGreen == other.mGreen && mBlue == other.mBlue && mAlpha == other.mAlpha;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new float[]{mRed, mGreen, mBlue, mAlpha});
    }

    @Override
    public String toString() {
        return "[Red: " + mRed + ", Green: " + mGreen + ", Blue: " + mBlue + ", Alpha: " + mAlpha + "]";
    }
}
