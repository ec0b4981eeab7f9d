/*
 * Builds one GL texture from a list of bitmap sources placed at fixed offsets, and tracks its GL
 * name and load state. addTextureSource checks and records each placement and sets needsUpload;
 * upload later allocates the whole texture, decodes every source, copies it into place, applies
 * the filter and wrap options and clears the flag. The shared GlRenderState caches the bound
 * texture name in attribLocations[0], so bind and upload skip redundant binds and delete clears
 * that entry. load and unload only move this object between the TextureSource's collections while
 * holding its lock.
 */
package graphics.texture;

import texture.Texture;
import texture.TextureFilter;
import bitmap.BitmapSource;
import atlas.AtlasRegion;
import atlas.AtlasSource;
import pixel.PixelFormat;
import manager.TextureSource;
import app.gl.GlRenderState;
import common.PrefKeys;
import error.ErrorBase;
import math.MathUtil;
import androidx.core.app.b_2;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.ArrayList;
import java.util.HashSet;

public final class FontTexture implements Texture {
    public final TextureFilter textureOptions;
    public final TextureSource textureSource;
    public final int width;
    public final int height;
    public final PixelFormat textureManager;
    public final int pixelFormat;
    /**
     * Each entry must be an AtlasRegion, because upload and addTextureSource cast to it; list
     * order is upload order.
     */
    public final ArrayList sources;
    /**
     * Set by addTextureSource and by TextureRegion.pack, and cleared only at the end of a
     * successful upload.
     */
    public boolean needsUpload = false;
    /**
     * -1 means no GL name is held; isLoadedOnGpu tests for it, and invalidate and delete reset to
     * it.
     */
    public int textureId = 0xFFFFFFFF;

    public FontTexture(TextureSource textureSource, int width, int height, PixelFormat textureManager, TextureFilter textureOptions, int pixelFormat) {
        // The int format id is taken from the PixelFormat object, and upload and getBytesSize
        // switch on it.
        this.pixelFormat = textureManager.id;
        this.textureSource = textureSource;
        this.textureOptions = textureOptions;
        this.sources = new ArrayList();
        this.width = width;
        this.height = height;
        this.textureManager = textureManager;
    }

    @Override
    public final boolean needsUpload() {
        return this.needsUpload;
    }

    @Override
    public final void invalidate() {
        this.textureId = 0xFFFFFFFF;
    }

    @Override
    public final int getPixelFormat() {
        return this.pixelFormat;
    }

    @Override
    public final void upload(GlRenderState glRenderState) {
        int type;
        int internalFormat;
        int[] ids = glRenderState.scratchInts;
        // reload calls delete first, so the previous name is released before a new one is
        // generated here.
        GLES20.glGenTextures(1, ids, 0);
        this.textureId = ids[0];
        int[] boundTexture = glRenderState.attribLocations;
        // attribLocations[0] holds the last bound texture name, so glBindTexture is skipped when
        // it already matches.
        if (boundTexture[0] != this.textureId) {
            boundTexture[0] = this.textureId;
            GLES20.glBindTexture(3553, this.textureId);
        }
        PixelFormat pixelFormat = this.textureManager;
        int formatId = pixelFormat.id;

        // Format ids map to GL internal formats: 2 and 4 to GL_RGBA, 3 and 5 to GL_RGB, 6 to
        // GL_ALPHA, 7 to GL_LUMINANCE and 8 to GL_LUMINANCE_ALPHA; any other id throws a
        // NullPointerException through throw null.
        internalFormat = switch (formatId) {
            case 1 -> -1;
            case 2, 4 -> 6408;
            case 3, 5 -> 6407;
            case 6 -> 6406;
            case 7 -> 6409;
            case 8 -> 6410;
            default -> throw null;
        };

        int format = PrefKeys.toGlFormat(formatId);
        type = PrefKeys.toGlType(formatId);

        // Null data allocates the full width by height storage with no contents; each source is
        // then copied into it with a sub-image upload.
        GLES20.glTexImage2D(3553, 0, internalFormat, this.width, this.height, 0, format, type, null);
        boolean nativeConfig = this.textureOptions.nativeConfig;
        // With nativeConfig the bitmap is decoded in the format's own config and sent with
        // texSubImage2D; otherwise it is decoded as ARGB_8888 and handed to
        // GlRenderState.uploadBitmap with the format id.
        Bitmap.Config config = nativeConfig ? pixelFormat.config : Bitmap.Config.ARGB_8888;
        ArrayList sourceList = this.sources;
        int size = sourceList.size();
        for (int index = 0; index < size; index++) {
            BitmapSource bitmapSource = (BitmapSource) sourceList.get(index);
            Bitmap decode = bitmapSource.decode(config);
            // A null decode aborts the upload with ErrorBase, leaving the new texture bound and
            // needsUpload still true.
            if (decode == null) {
                throw new ErrorBase("Caused by: " + bitmapSource.getClass().toString() + " --> " + bitmapSource.toString() + " returned a null Bitmap.");
            }
            // Only power-of-two bitmaps of format 4 keep the default unpack alignment
            boolean defaultAlignment = MathUtil.isPowerOfTwo(decode.getWidth()) && MathUtil.isPowerOfTwo(decode.getHeight()) && formatId == 4;
            if (!defaultAlignment) {
                // GL_UNPACK_ALIGNMENT 1 lets rows of any byte width upload; it is set back to 4
                // afterwards so the next source starts from the default.
                GLES20.glPixelStorei(3317, 1);
            }
            if (!nativeConfig) {
                AtlasRegion atlasRegion = (AtlasRegion) bitmapSource;
                GlRenderState.uploadBitmap(atlasRegion.textureX, atlasRegion.textureY, decode, this.pixelFormat);
            } else {
                AtlasRegion atlasRegion2 = (AtlasRegion) bitmapSource;
                GLUtils.texSubImage2D(3553, 0, atlasRegion2.textureX, atlasRegion2.textureY, decode, format, type);
            }
            if (!defaultAlignment) {
                GLES20.glPixelStorei(3317, 4);
            }
            // The decoded bitmap is recycled right after its copy, and the next upload decodes
            // every source again.
            decode.recycle();
        }
        TextureFilter textureFilter = this.textureOptions;
        // The TextureFilter values apply to the bound texture as GL_TEXTURE_MIN_FILTER,
        // GL_TEXTURE_MAG_FILTER, GL_TEXTURE_WRAP_S and GL_TEXTURE_WRAP_T.
        GLES20.glTexParameterf(3553, 10241, textureFilter.minFilter);
        GLES20.glTexParameterf(3553, 10240, textureFilter.magFilter);
        GLES20.glTexParameterf(3553, 10242, textureFilter.wrapS);
        GLES20.glTexParameterf(3553, 10243, textureFilter.wrapT);
        this.needsUpload = false;
    }

    public final void addTextureSource(AtlasSource pTextureAtlasSource, int pTextureX, int pTextureY) {
        if (pTextureX < 0) {
            throw new IllegalArgumentException(b_2.g(pTextureX, "Illegal negative pTextureX supplied: '", "'"));
        } else if (pTextureY < 0) {
            throw new IllegalArgumentException(b_2.g(pTextureY, "Illegal negative pTextureY supplied: '", "'"));
        } else if (pTextureAtlasSource.getWidth() + pTextureX <= this.width && pTextureAtlasSource.getHeight() + pTextureY <= this.height) {
            ((AtlasRegion) pTextureAtlasSource).textureX = pTextureX;
            ((AtlasRegion) pTextureAtlasSource).textureY = pTextureY;
            // The offset is written onto the source object itself, so adding the same source twice
            // gives both list entries the last offset.
            this.sources.add(pTextureAtlasSource);
            this.needsUpload = true;
        } else {
            throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture.");
        }
    }

    @Override
    public final TextureFilter getTextureOptions() {
        return this.textureOptions;
    }

    @Override
    public final int getBytesSize() {
        // Example: 256 by 256 with format 4 gives 32 * 65536 / 8 = 262144.
        int pixelCount = this.width * this.height;
        int formatId = this.pixelFormat;
        int bits = switch (formatId) {
            case 1 -> -1;
            case 2, 3, 5, 8 -> 16;
            case 4 -> 32;
            case 6, 7 -> 8;
            default -> throw null;
        };
        // Widening to long keeps bits * pixelCount from overflowing int, for example 32 * 8192 *
        // 8192 = 2^31, before the division by 8.
        return (int) ((long) bits * pixelCount / 8);
    }

    @Override
    public final boolean isLoadedOnGpu() {
        return this.textureId != 0xFFFFFFFF;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final void bind(GlRenderState glRenderState) {
        int id = this.textureId;
        int[] boundTexture = glRenderState.attribLocations;
        // The GL call is made only when the cached bound name differs from this texture's name.
        if (boundTexture[0] != id) {
            boundTexture[0] = id;
            GLES20.glBindTexture(3553, this.textureId);
        }
    }

    @Override
    public final void delete(GlRenderState glRenderState) {
        int id = this.textureId;
        int[] boundTexture = glRenderState.attribLocations;
        // Clearing the cache entry makes the next bind of any texture call glBindTexture, since GL
        // may hand the deleted name out again.
        if (boundTexture[0] == id) {
            boundTexture[0] = 0xFFFFFFFF;
        }
        int[] ids = glRenderState.scratchInts;
        ids[0] = id;
        GLES20.glDeleteTextures(1, ids, 0);
        this.textureId = 0xFFFFFFFF;
    }

    @Override
    public final void reload(GlRenderState glRenderState) {
        // Deleting first releases the old GL name; upload then generates and fills a new one from
        // the same source list.
        delete(glRenderState);
        upload(glRenderState);
    }

    @Override
    public final void load() {
        TextureSource textureSource = this.textureSource;
        // The TextureSource instance is the lock for its loaded, queued, evicted and retained
        // collections.
        synchronized (textureSource) {
            HashSet hashSet = (HashSet) textureSource.loaded;
            // For an already loaded texture, loading again only cancels a pending eviction;
            // otherwise the texture is marked loaded and queued.
            if (hashSet.contains(this)) {
                ((ArrayList) textureSource.evicted).remove(this);
            } else {
                hashSet.add(this);
                ((ArrayList) textureSource.queued).add(this);
            }
        }
    }

    @Override
    public final void unload() {
        TextureSource textureSource = this.textureSource;
        synchronized (textureSource) {
            HashSet hashSet = (HashSet) textureSource.loaded;
            if (hashSet.contains(this)) {
                ArrayList retained = (ArrayList) textureSource.retained;
                ArrayList queued = (ArrayList) textureSource.queued;
                ArrayList evicted = (ArrayList) textureSource.evicted;
                // A retained texture is only queued for eviction; one still waiting in queued is
                // dropped from both queued and loaded; in any other case nothing changes.
                if (retained.contains(this)) {
                    evicted.add(this);
                } else if (queued.remove(this)) {
                    hashSet.remove(this);
                }
            }
        }
    }
}
