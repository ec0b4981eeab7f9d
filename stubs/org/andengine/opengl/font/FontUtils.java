// Stand-in for AndEngine (FontUtils): width of a text in a font, for layout.
package org.andengine.opengl.font;

public class FontUtils {
    public static float measureText(final IFont pFont, final CharSequence pText) {
        return measureText(pFont, pText, 0, pText.length());
    }

    public static float measureText(final IFont pFont, final CharSequence pText, final int pStart, final int pEnd) {
        return pFont.getTextWidth(pText, pStart, pEnd);
    }
}
