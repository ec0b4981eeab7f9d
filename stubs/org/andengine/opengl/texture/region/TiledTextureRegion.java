// Stand-in for AndEngine (TiledTextureRegion): an image split into columns x rows tiles, row by row.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final ITexture mTexture;
    /**
     * No current tile index is kept, so the single-region getters below read tile 0, where
     * AndEngine reads the tile set with setCurrentTileIndex.
     */
    private final ITextureRegion[] mTextureRegions;

    public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
        this.mTexture = pTexture;
        this.mTextureRegions = pTextureRegions;
    }

    public static TiledTextureRegion create(final ITexture pTexture, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows) {
        final ITextureRegion[] regions = new ITextureRegion[pTileColumns * pTileRows];
        final int tileWidth = pTextureWidth / pTileColumns;
        final int tileHeight = pTextureHeight / pTileRows;
        for (int row = 0; row < pTileRows; row++) {
            for (int column = 0; column < pTileColumns; column++) {
                regions[row * pTileColumns + column] = new TextureRegion(pTexture, pTextureX + column * tileWidth, pTextureY + row * tileHeight, tileWidth, tileHeight);
            }
        }
        return new TiledTextureRegion(pTexture, regions);
    }

    @Override
    public int getTileCount() {
        return this.mTextureRegions.length;
    }

    @Override
    public ITextureRegion getTextureRegion(final int pTileIndex) {
        return this.mTextureRegions[pTileIndex];
    }

    @Override
    public float getWidth(final int pTileIndex) {
        return this.mTextureRegions[pTileIndex].getWidth();
    }

    @Override
    public float getHeight(final int pTileIndex) {
        return this.mTextureRegions[pTileIndex].getHeight();
    }

    @Override
    public float getTextureX() {
        return this.mTextureRegions[0].getTextureX();
    }

    @Override
    public float getTextureY() {
        return this.mTextureRegions[0].getTextureY();
    }

    @Override
    public void setTexturePosition(final float pTextureX, final float pTextureY) {
        final float dx = pTextureX - getTextureX();
        final float dy = pTextureY - getTextureY();
        for (final ITextureRegion region : this.mTextureRegions) {
            region.setTexturePosition(region.getTextureX() + dx, region.getTextureY() + dy);
        }
    }

    @Override
    public float getWidth() {
        return this.mTextureRegions[0].getWidth();
    }

    @Override
    public float getHeight() {
        return this.mTextureRegions[0].getHeight();
    }

    @Override
    public void setTextureSize(final float pTextureWidth, final float pTextureHeight) {
        for (final ITextureRegion region : this.mTextureRegions) {
            region.setTextureSize(pTextureWidth, pTextureHeight);
        }
    }

    @Override
    public ITexture getTexture() {
        return this.mTexture;
    }
}
