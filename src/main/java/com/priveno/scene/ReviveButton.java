/*
 * A revive button on the respawn popup that plays a rewarded video and acts on its outcome. On
 * release it stops the popup's update handlers and posts the ad request to the Android main
 * thread, passing itself as the reward listener. Success unloads the popup, detaches it from its
 * parent scene and calls respawn on that parent; either failure shows a long toast and takes the
 * popup's skip path.
 */
package com.priveno.scene;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.priveno.jungleboyadventure.GameActivity;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class ReviveButton extends TiledSprite implements GameActivity.OnGameRewardListener {
    public final RespawnScene popup;

    public ReviveButton(RespawnScene popup, ITiledTextureRegion normalTexture,
                              VertexBufferObjectManager assetManager) {
        // Sits left of center, 150 below.
        super(-120.0f, -150.0f, normalTexture, assetManager);
        this.popup = popup;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float x, float y) {
        ResourcesManager assets = this.popup.resourcesManager;
        if (event.isActionUp()) {
            setCurrentTileIndex(0);
            assets.activity.logFirebaseOnClickButton("RESPAWN", "RESPAWN_BUTTON");
            // The countdown stops while the video runs.
            popup.clearUpdateHandlers();
            // Posted to the main looper, the thread where Android UI work such as showing the ad
            // runs.
            new Handler(Looper.getMainLooper()).post(() -> assets.activity.showRewardedAd(this, "RESPAWN"));
        } else if (event.isActionDown()) {
            setCurrentTileIndex(1);
            if (assets.bubble_sound != null) assets.bubble_sound.play();
        }
        return true;
    }

    @Override
    public void onRewardSuccess() {
        ResourcesManager resources = popup.resourcesManager;
        // The popup is unloaded before it is detached and the parent respawns.
        resources.unloadScene(popup);
        popup.parentScene.clearChildScene();
        popup.parentScene.respawn();
    }

    @Override
    public void onRewardFailed() {
        ResourcesManager resources = popup.resourcesManager;
        resources.activity.showToastMessage(resources.activity.getString(R.string.video_failed), Toast.LENGTH_LONG);
        // The two failure callbacks differ only in the message; both end in skipRespawn, with the
        // countdown already stopped by the release.
        popup.skipRespawn();
    }

    @Override
    public void onRewardShowFailed() {
        ResourcesManager resources = popup.resourcesManager;
        resources.activity.showToastMessage(resources.activity.getString(R.string.video_unavailable), Toast.LENGTH_LONG);
        // Same end as a failed video, with the message for an unavailable one.
        popup.skipRespawn();
    }
}
