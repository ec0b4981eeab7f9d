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
 * Next level button on the game-complete window.
 */
public final class e_2 extends ButtonSprite {
    public final GameCompleteWindow game;
    public final ResourcesManager assets;
    public final int levelIndex;
    public final GameScene screen;
    public boolean pressed = false;

    public e_2(float x, int levelIndex, GameCompleteWindow game, ResourcesManager assets,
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
            assets.camera.setBounds(0.0f, 0.0f, 1200.0f, 704.0f);
            assets.camera.setChaseEntity(null);
            assets.camera.setCenter(600.0f, 352.0f);
            screen.unloadScene();
            ResourcesManager.getInstance().isBossFight = false;
            // Loads levelIndex + 1; nothing here checks that this level exists.
            SceneManager.getInstance().loadGameScene(assets.engine, levelIndex + 1);
        }
        return true;
    }
}
