// Stand-in for AndEngine (StrokeFont): a Font with an outline; the stroke widens each glyph by its width.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public class StrokeFont extends Font {
    private final float mStrokeWidth;
    private final int mStrokeColor;

    /**
     * Takes a java.awt.Font where AndEngine's StrokeFont takes an Android Typeface.
     */
    public StrokeFont(final FontManager pFontManager, final ITexture pTexture, final java.awt.Font pAwtFont, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
        super(pFontManager, pTexture, pAwtFont, pSize, pAntiAlias, pColor);
        this.mStrokeWidth = pStrokeWidth;
        this.mStrokeColor = pStrokeColor;
    }

    public float getStrokeWidth() {
        return this.mStrokeWidth;
    }

    public int getStrokeColor() {
        return this.mStrokeColor;
    }

    @Override
    public float getLineHeight() {
        return super.getLineHeight() + 2 * this.mStrokeWidth;
    }

    @Override
    public float getTextWidth(final CharSequence pText, final int pStart, final int pEnd) {
        return pEnd <= pStart ? 0 : super.getTextWidth(pText, pStart, pEnd) + 2 * this.mStrokeWidth;
    }
}
