/*
 * A two-tile sprite at (80, 640) that shows tile 1 while pressed and goes back to tile 0 on
 * release, when it also closes its more-games scene.
 */
package com.priveno.scene;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Back button of the more-games scene: a tap closes it.
 */
public final class MoreGameCancelButton extends TiledSprite {
    private final MoreGameScene store;

    public MoreGameCancelButton(MoreGameScene store, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(80, 640, region, vbom);
        this.store = store;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            setCurrentTileIndex(1);
        } else if (pSceneTouchEvent.isActionUp()) {
            setCurrentTileIndex(0);
            store.closeScene();
        }
        // Returning true marks every touch as handled, including moves, so the event is not passed
        // on to areas beneath the button.
        return true;
    }
}
