/*
 * A level-select map button. A press plays the bubble sound and shows tile 1. A release that
 * follows a press restores tile 0, pauses the scene music, logs the click and asks the activity
 * for an interstitial, passing this button as the callback. The level itself loads in
 * onResumeRequested, which onPauseRequested also calls. Whichever callback the activity fires,
 * currentLevelForLoading is set, the stored level-select scene is cleared and the game scene for
 * levelIndex is loaded.
 */
package com.priveno.scene;

import com.priveno.jungleboyadventure.PauseCallbacks;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Map button for one level; the level opens only if a down event came before the up.
 */
public final class ChooseLevelButton extends TiledSprite implements PauseCallbacks {
    public boolean pressed;

    public ChooseLevelButton(LevelSelectScene scene, float x, float y, ITiledTextureRegion texture, VertexBufferObjectManager host, int levelIndex) {
        super(x, y, texture, host);
        pressed = false;
        this.scene = scene;
        this.levelIndex = levelIndex;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float x, float y) {
        LevelSelectScene scene = this.scene;
        ResourcesManager assets = scene.resourcesManager;
        switch (event.getAction()) {
            case TouchEvent.ACTION_DOWN: {
                if (assets.bubble_sound != null) {
                    assets.bubble_sound.play();
                }
                // pressed pairs each release with a press on this button. An up without a prior
                // down is consumed but does nothing.
                pressed = true;
                setCurrentTileIndex(1);
                return true;
            }
            case TouchEvent.ACTION_UP: {
                if (pressed) {
                    pressed = false;
                    setCurrentTileIndex(0);
                    if (scene.bgMusic != null) {
                        scene.bgMusic.pause();
                    }
                    assets.activity.logFirebaseOnClickButton("LEVEL_SELECT", "CHOOSE_LEVEL_BUTTON");
                    // Level start waits for the interstitial to close.
                    assets.activity.showInterstitial(this, "LevelSelect");
                }
                return true;
            }
            default:
                // Moves and other actions return false, so the button does not consume them.
                return false;
        }
    }

    @Override
    public void onResumeRequested() {
        ResourcesManager assets = scene.resourcesManager;
        // The index is stored on the resources manager before loadGameScene is called with the
        // same value.
        assets.currentLevelForLoading = levelIndex;
        assets.lvlSelectScene = null;
        SceneManager.getInstance().loadGameScene(scene.engine, levelIndex);
    }

    @Override
    public void onPauseRequested() {
        onResumeRequested();
    }

    public final LevelSelectScene scene;
    public final int levelIndex;
}
