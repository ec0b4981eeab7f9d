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
 * Level select button on the game-complete window.
 */
public final class d extends ButtonSprite {
    public final GameCompleteWindow game;
    public final ResourcesManager assets;
    public final int levelIndex;
    public final GameScene screen;
    public boolean pressed = false;

    public d(float x, int levelIndex, GameCompleteWindow game, ResourcesManager assets,
              GameScene screen, ITiledTextureRegion texture, VertexBufferObjectManager parent) {
        // Every button of the window sits at y = -20; only x varies between buttons.
        super(x, -20, texture, parent);
        this.game = game;
        this.assets = assets;
        this.levelIndex = levelIndex;
        this.screen = screen;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        super.onAreaTouched(event, x, y);
        if (event.isActionDown()) {
            Sound sound = ResourcesManager.getInstance().bubble_sound;
            if (sound != null) sound.play();
            pressed = true;
        } else if (event.isActionUp() && pressed && game.canExit) {
            // Only the level select path anchors at y 240 instead of 352.
            assets.camera.setBounds(0.0f, 0.0f, 1200.0f, 704.0f);
            assets.camera.setChaseEntity(null);
            assets.camera.setCenter(600.0f, 240.0f);
            // Groups levels in blocks of 20 starting from level 1: level 1 to 20 give 0,
            // level 21 gives 1.
            ResourcesManager.getInstance().setLevelSelectWorld = (levelIndex - 1) / 20;
            screen.unloadScene();
            ResourcesManager.getInstance().isBossFight = false;
            assets.activity.logFirebaseOnClickButton("GAME_COMPLETE", "SELECT_LEVEL_BUTTON");
            SceneManager.getInstance().loadLevelSelectScene(assets.engine);
        }
        return true;
    }
}
