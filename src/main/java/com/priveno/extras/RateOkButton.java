/*
 * Handles the rating window's OK button as a two-tile sprite. A down touch shows tile 1 and plays
 * the bubble sound if it is loaded. An up touch restores tile 0, sets resourcesManager.rateLater,
 * steps the window's menu scene back and clears the game scene's child scene. Every touch is
 * consumed.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * OK button of the rating window: closes it without rating, and the prompt is not offered again
 * in this run.
 */
public final class RateOkButton extends TiledSprite {
    private final RateWindow rateWindow;
    private final ResourcesManager resourcesManager;
    private final Scene gameScene;

    public RateOkButton(RateWindow rateWindow, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom,
                ResourcesManager resourcesManager, Scene gameScene) {
        super(x, y, region, vbom);
        this.rateWindow = rateWindow;
        this.resourcesManager = resourcesManager;
        this.gameScene = gameScene;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        if (event.isActionDown()) {
            setCurrentTileIndex(1);
            if (resourcesManager.bubble_sound != null) resourcesManager.bubble_sound.play();
        } else if (event.isActionUp()) {
            setCurrentTileIndex(0);
            resourcesManager.rateLater = true;
            // The rating window was set as the game scene's child scene, so clearing that child
            // removes it from view.
            rateWindow.all.back();
            gameScene.clearChildScene();
        }
        return true;
    }
}
