/*
 * Reuses the restart button's touch handling and camera reset on the game-complete window, but
 * leads to the following level. It keeps the parent's camera centre y of 352.
 */
package com.priveno.extras;

import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Next level button on the game-complete window.
 */
public final class GameCompleteNextLevelButton extends GameCompleteRestartButton {
    public GameCompleteNextLevelButton(float x, int levelIndex, GameCompleteWindow game, ResourcesManager assets,
              GameScene screen, ITiledTextureRegion texture, VertexBufferObjectManager parent) {
        super(x, levelIndex, game, assets, screen, texture, parent);
    }

    @Override
    protected void go() {
        // Runs after the camera reset and scene unload in the parent; a levelIndex of 5 loads
        // level 6.
        SceneManager.getInstance().loadGameScene(assets.engine, levelIndex + 1);
    }
}
