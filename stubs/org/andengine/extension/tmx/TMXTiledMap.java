// Stand-in for AndEngine TMX extension (TMXTiledMap): the loaded level: its size in tiles, tile size, tilesets,
// layers (child entities) and object groups; its entity size is columns x tile width by rows x tile height.
package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.andengine.entity.Entity;

public class TMXTiledMap extends Entity {
    private final int mTileColumns;
    private final int mTileRows;
    private final int mTileWidth;
    private final int mTileHeight;
    private final ArrayList<TMXTileSet> mTMXTileSets = new ArrayList<TMXTileSet>();
    private final ArrayList<TMXLayer> mTMXLayers = new ArrayList<TMXLayer>();
    private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();

    public TMXTiledMap(final int pTileColumns, final int pTileRows, final int pTileWidth, final int pTileHeight) {
        this.mTileColumns = pTileColumns;
        this.mTileRows = pTileRows;
        this.mTileWidth = pTileWidth;
        this.mTileHeight = pTileHeight;
        setSize(pTileColumns * pTileWidth, pTileRows * pTileHeight);
    }

    public final int getTileColumns() {
        return this.mTileColumns;
    }

    public final int getTileRows() {
        return this.mTileRows;
    }

    public final int getTileWidth() {
        return this.mTileWidth;
    }

    public final int getTileHeight() {
        return this.mTileHeight;
    }

    public ArrayList<TMXTileSet> getTMXTileSets() {
        return this.mTMXTileSets;
    }

    public ArrayList<TMXLayer> getTMXLayers() {
        return this.mTMXLayers;
    }

    public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
        return this.mTMXObjectGroups;
    }

    void addTMXLayer(final TMXLayer pTMXLayer) {
        this.mTMXLayers.add(pTMXLayer);
        // In this stub each layer becomes a child of the map entity. In AndEngine the map is not
        // an entity, and its layers start without a parent.
        attachChild(pTMXLayer);
    }

    public TMXTileSet getTMXTileSetByGlobalTileID(final int pGlobalTileID) {
        TMXTileSet found = null;
        for (final TMXTileSet tileSet : this.mTMXTileSets) {
            if (pGlobalTileID >= tileSet.getFirstGlobalTileID()) {
                found = tileSet;
            }
        }
        return found;
    }

    public TMXProperties<TMXTileProperty> getTMXTilePropertiesByGlobalTileID(final int pGlobalTileID) {
        final TMXTileSet tileSet = getTMXTileSetByGlobalTileID(pGlobalTileID);
        return tileSet == null ? null : tileSet.getTMXTilePropertiesFromGlobalTileID(pGlobalTileID);
    }
}
