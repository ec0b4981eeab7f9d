// Stand-in for AndEngine (TextureOptions): the filtering/wrapping presets the game names; no GL behind them.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions NEAREST = new TextureOptions(false, false);
    public static final TextureOptions BILINEAR = new TextureOptions(true, false);
    public static final TextureOptions REPEATING_BILINEAR = new TextureOptions(true, true);
    public static final TextureOptions DEFAULT = NEAREST;

    public final boolean mBilinear;
    public final boolean mRepeating;

    public TextureOptions(final boolean pBilinear, final boolean pRepeating) {
        this.mBilinear = pBilinear;
        this.mRepeating = pRepeating;
    }
}
