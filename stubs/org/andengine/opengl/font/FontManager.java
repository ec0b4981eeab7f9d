// Stand-in for AndEngine (FontManager): keeps the set of loaded fonts.
package org.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
    private final ArrayList<Font> mFontsManaged = new ArrayList<Font>();

    public FontManager() {
    }

    public synchronized void loadFont(final Font pFont) {
        if (!this.mFontsManaged.contains(pFont)) {
            this.mFontsManaged.add(pFont);
        }
    }

    public synchronized void unloadFont(final Font pFont) {
        this.mFontsManaged.remove(pFont);
    }

    public synchronized boolean isFontLoaded(final Font pFont) {
        return this.mFontsManaged.contains(pFont);
    }
}
