// Stand-in for AndEngine TMX extension (TMXLayer): a <layer>'s tiles (row 0 at the top, as in the file), attached
// to its map as a child entity; nothing is drawn.
package org.andengine.extension.tmx;

import org.andengine.entity.Entity;

public class TMXLayer extends Entity {
    private final String mName;
    private final int mTileColumns;
    private final int mTileRows;
    private final TMXTile[][] mTMXTiles;

    public TMXLayer(final String pName, final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
        this.mName = pName;
        this.mTileColumns = pTileColumns;
        this.mTileRows = pTileRows;
        this.mTMXTiles = new TMXTile[pTileRows][pTileColumns];
        setSize(pTileColumns * pTileWidth, pTileRows * pTileHeight);
    }

    public String getName() {
        return this.mName;
    }

    public int getTileColumns() {
        return this.mTileColumns;
    }

    public int getTileRows() {
        return this.mTileRows;
    }

    public TMXTile[][] getTMXTiles() {
        return this.mTMXTiles;
    }

    public TMXTile getTMXTile(final int pTileColumn, final int pTileRow) {
        return this.mTMXTiles[pTileRow][pTileColumn];
    }

    void setTMXTile(final TMXTile pTMXTile) {
        this.mTMXTiles[pTMXTile.getTileRow()][pTMXTile.getTileColumn()] = pTMXTile;
    }
}
