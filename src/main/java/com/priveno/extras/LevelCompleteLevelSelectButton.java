package com.priveno.extras;

import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Level select button on the level-complete window: leads to the level's world page.
 */
public final class LevelCompleteLevelSelectButton extends LevelCompleteRestartButton {
    public LevelCompleteLevelSelectButton(float x, int levelIndex, LevelCompleteWindow level, ResourcesManager game,
               GameScene levelScreen, ITiledTextureRegion texture, VertexBufferObjectManager parent) {
        // Only this button anchors the camera at y 240 instead of 352.
        super(x, levelIndex, level, game, levelScreen, texture, parent, "SELECT_BUTTON", "WorldMap_W", 240.0f);
    }

    @Override
    protected void go() {
        // Block of 20 levels: levels 1 to 20 map to 0, level 21 to 1.
        ResourcesManager.getInstance().setLevelSelectWorld = (levelIndex - 1) / 20;
        // Memory is freed before the level select scene loads.
        game.activity.freeMemory();
        SceneManager.getInstance().loadLevelSelectScene(game.engine);
    }
}
