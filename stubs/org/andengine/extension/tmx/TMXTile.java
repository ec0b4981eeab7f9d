// Stand-in for AndEngine TMX extension (TMXTile): one cell of a layer with its global tile id.
package org.andengine.extension.tmx;

import org.andengine.opengl.texture.region.ITextureRegion;

public class TMXTile {
    private final int mGlobalTileID;
    private final int mTileColumn;
    private final int mTileRow;
    private final int mTileWidth;
    private final int mTileHeight;
    private final ITextureRegion mTextureRegion;

    public TMXTile(final int pGlobalTileID, final int pTileColumn, final int pTileRow, final int pTileWidth, final int pTileHeight, final ITextureRegion pTextureRegion) {
        this.mGlobalTileID = pGlobalTileID;
        this.mTileColumn = pTileColumn;
        this.mTileRow = pTileRow;
        this.mTileWidth = pTileWidth;
        this.mTileHeight = pTileHeight;
        this.mTextureRegion = pTextureRegion;
    }

    public int getGlobalTileID() {
        return this.mGlobalTileID;
    }

    public int getTileColumn() {
        return this.mTileColumn;
    }

    public int getTileRow() {
        return this.mTileRow;
    }

    public int getTileX() {
        return this.mTileColumn * this.mTileWidth;
    }

    public int getTileY() {
        return this.mTileRow * this.mTileHeight;
    }

    public int getTileWidth() {
        return this.mTileWidth;
    }

    public int getTileHeight() {
        return this.mTileHeight;
    }

    public ITextureRegion getTextureRegion() {
        return this.mTextureRegion;
    }

    public TMXProperties<TMXTileProperty> getTMXTileProperties(final TMXTiledMap pTMXTiledMap) {
        return pTMXTiledMap.getTMXTilePropertiesByGlobalTileID(this.mGlobalTileID);
    }
}
