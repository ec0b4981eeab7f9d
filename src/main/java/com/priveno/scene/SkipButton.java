/*
 * Skip button of the respawn popup. Pressing shows the pressed tile and plays the bubble sound, if
 * it is loaded. Releasing logs the click, clears the popup's update handlers and passes this
 * button to the interstitial as its PauseCallbacks. Both callbacks lead to popup.skipRespawn(), so
 * the skip takes effect when the interstitial flow calls back.
 */
package com.priveno.scene;

import com.priveno.jungleboyadventure.PauseCallbacks;
import com.priveno.manager.ResourcesManager;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class SkipButton extends TiledSprite implements PauseCallbacks {
    public final RespawnScene popup;

    public SkipButton(RespawnScene popup, ITiledTextureRegion normalTexture,
                              VertexBufferObjectManager assetManager) {
        // Sits right of center, 150 below.
        super(120.0f, -150.0f, normalTexture, assetManager);
        this.popup = popup;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float x, float y) {
        ResourcesManager assets2 = this.popup.resourcesManager;
        if (event.isActionUp()) {
            setCurrentTileIndex(0);
            assets2.activity.logFirebaseOnClickButton("RESPAWN", "SKIP_RESPAWN_BUTTON");
            // The countdown stops, and skipping waits for the interstitial to close.
            popup.clearUpdateHandlers();
            // The button is the callbacks object here, which is why it implements PauseCallbacks.
            assets2.activity.showInterstitial(this, "Skip_Revive");
        } else if (event.isActionDown()) {
            setCurrentTileIndex(1);
            if (assets2.bubble_sound != null) assets2.bubble_sound.play();
        }
        return true;
    }

    @Override
    public void onResumeRequested() {
        // Pause and resume do the same thing, so the result does not depend on which callback
        // arrives.
        popup.skipRespawn();
    }

    @Override
    public void onPauseRequested() {
        popup.skipRespawn();
    }
}
