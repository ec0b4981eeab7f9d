package com.priveno.scene;

import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXProperties;
import org.andengine.extension.tmx.TMXTile;
import org.andengine.extension.tmx.TMXTileProperty;
import org.andengine.extension.tmx.TMXTiledMap;

// tile-properties listener of the level's TMX loader; the level objects come from the object
// groups, so tiles with properties need nothing more
public final class TilePropertiesListener implements TMXLoader.ITMXTilePropertiesListener {
    private final GameScene scene;

    public TilePropertiesListener(GameScene scene) {
        this.scene = scene;
    }

    /**
     * Doing nothing here leaves tile properties as TMXLoader read them, and no entity is created
     * from them.
     */
    @Override
    public void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile,
                                               TMXProperties<TMXTileProperty> pTMXTileProperties) {
    }
}
