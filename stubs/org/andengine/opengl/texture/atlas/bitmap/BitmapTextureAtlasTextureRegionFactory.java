// Stand-in for AndEngine (BitmapTextureAtlasTextureRegionFactory): makes regions from image assets under a base
// path; a region's size is the image's size (a tiled one's tiles: divided by columns and rows); a missing asset throws.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        // Stored without a check; AndEngine throws IllegalStateException unless the path is empty
        // or ends with '/'.
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
        final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext.getAssets(), sAssetBasePath + pAssetPath);
        pBitmapTextureAtlas.addTextureAtlasSource(source, pTextureX, pTextureY);
        return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, source.getTextureWidth(), source.getTextureHeight());
    }

    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath) {
        final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext.getAssets(), sAssetBasePath + pAssetPath);
        final TextureRegion region = new TextureRegion(pBuildableBitmapTextureAtlas.getBitmapTextureAtlas(), 0, 0, source.getTextureWidth(), source.getTextureHeight());
        pBuildableBitmapTextureAtlas.addTextureAtlasSource(source, region);
        return region;
    }

    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(pContext.getAssets(), sAssetBasePath + pAssetPath);
        final TiledTextureRegion region = TiledTextureRegion.create(pBuildableBitmapTextureAtlas.getBitmapTextureAtlas(), 0, 0, source.getTextureWidth(), source.getTextureHeight(), pTileColumns, pTileRows);
        pBuildableBitmapTextureAtlas.addTextureAtlasSource(source, region);
        return region;
    }
}
