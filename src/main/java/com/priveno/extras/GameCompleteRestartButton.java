package com.priveno.extras;

import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.scene.GameScene;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Restart button on the game-complete window; its level select (GameCompleteLevelSelectButton) and
 * next level (GameCompleteNextLevelButton) buttons extend it, overriding where they lead.
 */
public class GameCompleteRestartButton extends ButtonSprite {
    public final GameCompleteWindow game;
    public final ResourcesManager assets;
    public final int levelIndex;
    public final GameScene screen;
    public boolean pressed = false;
    /**
     * Camera centre y used when leaving: 352 for restart and next level, 240 for level select.
     */
    private final float cameraCenterY;

    public GameCompleteRestartButton(float x, int levelIndex, GameCompleteWindow game, ResourcesManager assets,
              GameScene screen, ITiledTextureRegion texture, VertexBufferObjectManager parent) {
        // Restart anchors the camera at y 352.
        this(x, levelIndex, game, assets, screen, texture, parent, 352.0f);
    }

    protected GameCompleteRestartButton(float x, int levelIndex, GameCompleteWindow game, ResourcesManager assets,
              GameScene screen, ITiledTextureRegion texture, VertexBufferObjectManager parent, float cameraCenterY) {
        // Every button of the window sits at y = -20; only x varies between buttons.
        super(x, -20, texture, parent);
        this.game = game;
        this.assets = assets;
        this.levelIndex = levelIndex;
        this.screen = screen;
        this.cameraCenterY = cameraCenterY;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        super.onAreaTouched(event, x, y);
        if (event.isActionDown()) {
            Sound sound = ResourcesManager.getInstance().bubble_sound;
            if (sound != null) sound.play();
            pressed = true;
        } else if (event.isActionUp() && pressed && game.canExit) {
            // Each leaving path resets the camera bounds, drops its chase target and re-centres
            // it before the level resources are released.
            assets.camera.setBounds(0.0f, 0.0f, 1200.0f, 704.0f);
            // Dropping the chase entity stops the camera following a sprite of the level being
            // unloaded.
            assets.camera.setChaseEntity(null);
            assets.camera.setCenter(600.0f, cameraCenterY);
            // The level is unloaded after the camera reset and before go() loads the next scene.
            screen.unloadScene();
            // The boss fight flag is cleared before any path loads a scene.
            ResourcesManager.getInstance().isBossFight = false;
            go();
        }
        return true;
    }

    /** Where the button leads: this level again. */
    protected void go() {
        SceneManager.getInstance().restartGameScene(assets.engine, levelIndex);
    }
}
