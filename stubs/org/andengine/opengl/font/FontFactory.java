// Stand-in for AndEngine (FontFactory): opens the TTF asset under the base path (java.awt reads it, headless);
// a missing or unreadable font throws, as Typeface.createFromAsset does.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    private static String sAssetBasePath = "";

    /**
     * This stub accepts any path. AndEngine throws IllegalStateException unless the path is empty
     * or ends with '/'.
     */
    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static StrokeFont createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
        return new StrokeFont(pFontManager, pTexture, createTypeface(pAssetManager, sAssetBasePath + pAssetPath), pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor);
    }

    private static java.awt.Font createTypeface(final AssetManager pAssetManager, final String pAssetPath) {
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            return java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in);
        } catch (final IOException | FontFormatException e) {
            throw new RuntimeException("native typeface cannot be made: " + pAssetPath, e);
        }
    }
}
