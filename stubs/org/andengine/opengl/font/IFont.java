// Stand-in for AndEngine (IFont): a font with its texture; glyph metrics come from the TTF asset.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public interface IFont {
    ITexture getTexture();

    float getLineHeight();

    float getTextWidth(CharSequence pText, int pStart, int pEnd);

    void load();

    void unload();
}
