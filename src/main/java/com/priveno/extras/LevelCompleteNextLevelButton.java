/*
 * Reuses the restart button's whole flow on the level-complete window: logging, camera reset,
 * scene unload and the optional interstitial. It changes only where the button leads.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Next-level button on the level-complete window.
 */
public final class LevelCompleteNextLevelButton extends LevelCompleteRestartButton {
    public LevelCompleteNextLevelButton(float x, int levelIndex, LevelCompleteWindow level, ResourcesManager game,
               GameScene levelScreen, ITiledTextureRegion texture, VertexBufferObjectManager parent) {
        // Logs NEXT_LEVEL_BUTTON, uses the NextLevel ad placement and recentres the camera at y
        // 352.
        super(x, levelIndex, level, game, levelScreen, texture, parent, "NEXT_LEVEL_BUTTON", "NextLevel", 352.0f);
    }

    @Override
    protected void go() {
        // Reached either directly or from an interstitial callback; a levelIndex of 7 loads level
        // 8.
        SceneManager.getInstance().loadGameScene(game.engine, levelIndex + 1);
    }
}
