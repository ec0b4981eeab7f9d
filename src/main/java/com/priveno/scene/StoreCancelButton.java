/*
 * Back button at (80, 640). It switches to tile 1 on touch down, then goes back to tile 0 on touch
 * up before asking the store to close.
 */
package com.priveno.scene;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Back button of the store: a tap closes the store.
 */
public final class StoreCancelButton extends TiledSprite {
    private final StoreScene store;

    public StoreCancelButton(StoreScene store, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(80, 640, region, vbom);
        this.store = store;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            setCurrentTileIndex(1);
        } else if (pSceneTouchEvent.isActionUp()) {
            setCurrentTileIndex(0);
            // The store closes only on release, so a touch down alone only shows the pressed
            // frame.
            store.closeScene();
        }
        // Returning true consumes every touch on the button, moves included.
        return true;
    }
}
