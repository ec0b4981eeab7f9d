// Stand-in for AndEngine (Font): measures text with java.awt from the TTF asset (headless); load/unload mark the
// font and its texture in their managers; no glyphs are drawn.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
    private static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(null, true, true);

    protected final FontManager mFontManager;
    protected final ITexture mTexture;
    protected final java.awt.Font mAwtFont;
    protected final float mSize;
    protected final boolean mAntiAlias;
    protected final int mColor;
    private final float mLineHeight;

    public Font(final FontManager pFontManager, final ITexture pTexture, final java.awt.Font pAwtFont, final float pSize, final boolean pAntiAlias, final int pColor) {
        this.mFontManager = pFontManager;
        this.mTexture = pTexture;
        this.mAwtFont = pAwtFont.deriveFont(pSize);
        this.mSize = pSize;
        this.mAntiAlias = pAntiAlias;
        this.mColor = pColor;
        final LineMetrics metrics = this.mAwtFont.getLineMetrics("Ag", FONT_RENDER_CONTEXT);
        this.mLineHeight = (float) Math.ceil(metrics.getAscent() + metrics.getDescent());
    }

    @Override
    public ITexture getTexture() {
        return this.mTexture;
    }

    @Override
    public float getLineHeight() {
        return this.mLineHeight;
    }

    public int getColor() {
        return this.mColor;
    }

    @Override
    public float getTextWidth(final CharSequence pText, final int pStart, final int pEnd) {
        if (pEnd <= pStart) {
            return 0;
        }
        // The width comes from java.awt string bounds in this stub. AndEngine instead adds up the
        // advances of the font's own letters, so the results can differ slightly.
        return (float) this.mAwtFont.getStringBounds(pText.subSequence(pStart, pEnd).toString(), FONT_RENDER_CONTEXT).getWidth();
    }

    @Override
    public void load() {
        this.mTexture.load();
        this.mFontManager.loadFont(this);
    }

    @Override
    public void unload() {
        this.mTexture.unload();
        this.mFontManager.unloadFont(this);
    }
}
