// Stand-in for AndEngine (AssetBitmapTextureAtlasSource): an image asset whose size is read from the file with
// javax.imageio (no Android decoding); a missing or unreadable asset throws, naming it.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final String mAssetPath;
    private final int mTextureWidth;
    private final int mTextureHeight;
    private int mTextureX;
    private int mTextureY;

    public AssetBitmapTextureAtlasSource(final String pAssetPath, final int pTextureWidth, final int pTextureHeight) {
        this.mAssetPath = pAssetPath;
        this.mTextureWidth = pTextureWidth;
        this.mTextureHeight = pTextureHeight;
    }

    /**
     * A missing, unreadable or unsupported asset throws here, while AndEngine's create logs the
     * error and still returns a source.
     */
    public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
        try (InputStream in = pAssetManager.open(pAssetPath);
             ImageInputStream imageIn = ImageIO.createImageInputStream(in)) {
            final Iterator<ImageReader> readers = imageIn == null ? null : ImageIO.getImageReaders(imageIn);
            if (readers == null || !readers.hasNext()) {
                throw new IllegalArgumentException("Failed loading Bitmap: unsupported image. AssetPath: " + pAssetPath);
            }
            final ImageReader reader = readers.next();
            try {
                reader.setInput(imageIn);
                return new AssetBitmapTextureAtlasSource(pAssetPath, reader.getWidth(0), reader.getHeight(0));
            } finally {
                reader.dispose();
            }
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading Bitmap. AssetPath: " + pAssetPath, e);
        }
    }

    public String getAssetPath() {
        return this.mAssetPath;
    }

    @Override
    public int getTextureX() {
        return this.mTextureX;
    }

    @Override
    public int getTextureY() {
        return this.mTextureY;
    }

    @Override
    public void setTextureX(final int pTextureX) {
        this.mTextureX = pTextureX;
    }

    @Override
    public void setTextureY(final int pTextureY) {
        this.mTextureY = pTextureY;
    }

    @Override
    public int getTextureWidth() {
        return this.mTextureWidth;
    }

    @Override
    public int getTextureHeight() {
        return this.mTextureHeight;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + this.mAssetPath + ")";
    }
}
