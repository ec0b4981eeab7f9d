/*
 * Closes a confirm window on release, showing tile 1 while pressed and tile 0 afterwards. The
 * scene passed in must be the one that registered the window's touch areas, because closing
 * unregisters from it each direct child that is an ITouchArea and then detaches the window.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Confirm button of the confirm window: closes the window. The cancel button
 * ConfirmWindowCancelButton does the same.
 */
public class ConfirmWindowOkButton extends TiledSprite {
    private final ConfirmWindowBase window;
    private final ResourcesManager resourcesManager;
    private final Scene scene;

    public ConfirmWindowOkButton(float x, float y, ConfirmWindowBase window, ResourcesManager resourcesManager, Scene scene,
               ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
        this.window = window;
        this.resourcesManager = resourcesManager;
        this.scene = scene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        if (event.isActionDown()) {
            // Tile 1 is the pressed look, and the release sets it back to tile 0.
            setCurrentTileIndex(1);
            if (resourcesManager.bubble_sound != null) resourcesManager.bubble_sound.play();
        } else if (event.isActionUp()) {
            setCurrentTileIndex(0);
            // Only direct children are checked, so touch areas nested deeper inside them stay
            // registered.
            for (int i = 0; i < window.getChildCount(); i++) {
                IEntity child = window.getChildByIndex(i);
                if (child instanceof ITouchArea) {
                    scene.unregisterTouchArea((ITouchArea) child);
                }
            }
            // The window is detached only after its children stop receiving touches from the
            // scene.
            window.detachSelf();
        }
        return true;
    }
}
