package com.priveno.extras;

import com.priveno.jungleboyadventure.PauseCallbacks;
import com.priveno.manager.RemoteConfigManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;
import com.priveno.scene.GameScene;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Next-level button on the level-complete window.
 */
public final class m_2 extends ButtonSprite implements PauseCallbacks {
    public final LevelCompleteWindow level;
    public final ResourcesManager game;
    public final int levelIndex;
    public final GameScene levelScreen;
    public boolean pressed = false;

    public m_2(float x, int levelIndex, LevelCompleteWindow level, ResourcesManager game,
               GameScene levelScreen, ITiledTextureRegion texture, VertexBufferObjectManager parent) {
        // All buttons of this class sit at y 50.
        super(x, 50, texture, parent);
        this.level = level;
        this.game = game;
        this.levelIndex = levelIndex;
        this.levelScreen = levelScreen;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        // Next level button
        super.onAreaTouched(event, x, y);
        if (event.isActionDown()) {
            Sound sound = ResourcesManager.getInstance().bubble_sound;
            if (sound != null) sound.play();
            pressed = true;
        } else if (event.isActionUp() && pressed && level.canExit) {
            game.activity.logFirebaseOnClickButton("LEVEL_COMPLETE", "NEXT_LEVEL_BUTTON");
            game.camera.setBounds(0.0f, 0.0f, 1200.0f, 704.0f);
            game.camera.setChaseEntity(null);
            game.camera.setCenter(600.0f, 352.0f);
            levelScreen.unloadScene();
            ResourcesManager.getInstance().isBossFight = false;
            // The banner is hidden on every leaving path before any interstitial or
            // navigation.
            game.activity.hideBanner();

            long lastAdShownTime = game.activity.prefsHelper.getLong("last_pause_interstitial_show", 0L);
            if (System.currentTimeMillis() - lastAdShownTime > RemoteConfigManager.getLong(RemoteConfigManager.RC_PAUSE_ADS_INTERVAL) * 1000) {
                game.activity.showInterstitial(this, "NextLevel");
            } else {
                // Loads levelIndex + 1 with no upper bound check.
                SceneManager.getInstance().loadGameScene(game.engine, levelIndex + 1);
            }
        }
        return true;
    }

    @Override
    public void onResumeRequested() {
        SceneManager.getInstance().loadGameScene(game.engine, levelIndex + 1);
    }

    @Override
    public void onPauseRequested() {
        SceneManager.getInstance().loadGameScene(game.engine, levelIndex + 1);
    }
}
