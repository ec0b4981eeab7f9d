/*
 * Adds a cancel button that only forwards its arguments, so it behaves exactly like the OK button:
 * it swaps tiles, plays the sound, unregisters the window's touch children and detaches the
 * window.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Cancel button of the confirm window: closes the window.
 */
public final class ConfirmWindowCancelButton extends ConfirmWindowOkButton {
    public ConfirmWindowCancelButton(float x, float y, ConfirmWindowBase window, ResourcesManager resourcesManager, Scene scene,
               ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, window, resourcesManager, scene, region, vbom);
    }
}
