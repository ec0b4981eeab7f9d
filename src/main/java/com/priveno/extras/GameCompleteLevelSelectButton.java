package com.priveno.extras;

import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Level select button on the game-complete window: leads to the level's world page.
 */
public final class GameCompleteLevelSelectButton extends GameCompleteRestartButton {
    public GameCompleteLevelSelectButton(float x, int levelIndex, GameCompleteWindow game, ResourcesManager assets,
              GameScene screen, ITiledTextureRegion texture, VertexBufferObjectManager parent) {
        // Only the level select path anchors at y 240 instead of 352.
        super(x, levelIndex, game, assets, screen, texture, parent, 240.0f);
    }

    @Override
    protected void go() {
        // Groups levels in blocks of 20 starting from level 1: level 1 to 20 give 0,
        // level 21 gives 1.
        ResourcesManager.getInstance().setLevelSelectWorld = (levelIndex - 1) / 20;
        // The world is set before loadLevelSelectScene runs. Level 40 gives 1 and level 41 gives
        // 2. Level 0 gives 0, because integer division truncates toward zero.
        assets.activity.logFirebaseOnClickButton("GAME_COMPLETE", "SELECT_LEVEL_BUTTON");
        SceneManager.getInstance().loadLevelSelectScene(assets.engine);
    }
}
