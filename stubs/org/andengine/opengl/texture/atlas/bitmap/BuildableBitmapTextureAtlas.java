// Stand-in for AndEngine (BuildableBitmapTextureAtlas): collects sources with their regions; build() has the
// builder place them in the wrapped BitmapTextureAtlas and moves each region to its place; load/unload mark state.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BuildableBitmapTextureAtlas implements ITexture {
    private final BitmapTextureAtlas mBitmapTextureAtlas;
    private final ArrayList<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
    private final ArrayList<ITextureRegion> mRegions = new ArrayList<ITextureRegion>();

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
        this.mBitmapTextureAtlas = new BitmapTextureAtlas(pTextureManager, pWidth, pHeight, pBitmapTextureFormat, pTextureOptions);
    }

    public BitmapTextureAtlas getBitmapTextureAtlas() {
        return this.mBitmapTextureAtlas;
    }

    /**
     * Takes the region itself where AndEngine takes a callback that is handed the placed source;
     * build() moves the region here instead.
     */
    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final ITextureRegion pTextureRegion) {
        this.mSources.add(pSource);
        this.mRegions.add(pTextureRegion);
    }

    public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
        pTextureAtlasBuilder.build(this.mBitmapTextureAtlas, new ArrayList<IBitmapTextureAtlasSource>(this.mSources));
        for (int i = 0; i < this.mSources.size(); i++) {
            final IBitmapTextureAtlasSource source = this.mSources.get(i);
            this.mRegions.get(i).setTexturePosition(source.getTextureX(), source.getTextureY());
        }
        this.mSources.clear();
        this.mRegions.clear();
        return this;
    }

    @Override
    public int getWidth() {
        return this.mBitmapTextureAtlas.getWidth();
    }

    @Override
    public int getHeight() {
        return this.mBitmapTextureAtlas.getHeight();
    }

    @Override
    public TextureOptions getTextureOptions() {
        return this.mBitmapTextureAtlas.getTextureOptions();
    }

    @Override
    public boolean isLoadedToHardware() {
        return this.mBitmapTextureAtlas.isLoadedToHardware();
    }

    @Override
    public void load() {
        this.mBitmapTextureAtlas.load();
    }

    @Override
    public void unload() {
        this.mBitmapTextureAtlas.unload();
    }
}
