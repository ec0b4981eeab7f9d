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
 * Restart button on the level-complete window. The level select (LevelCompleteLevelSelectButton)
 * and next-level (LevelCompleteNextLevelButton) buttons work the same way and lead elsewhere.
 */
public class LevelCompleteRestartButton extends ButtonSprite implements PauseCallbacks {
    public final LevelCompleteWindow level;
    public final ResourcesManager game;
    public final int levelIndex;
    public final GameScene levelScreen;
    public boolean pressed = false;
    /**
     * button is the analytics name sent on click, and placement is the interstitial placement.
     */
    private final String button, placement;
    private final float cameraCenterY;

    public LevelCompleteRestartButton(float x, int levelIndex, LevelCompleteWindow level, ResourcesManager game,
               GameScene levelScreen, ITiledTextureRegion texture, VertexBufferObjectManager parent) {
        this(x, levelIndex, level, game, levelScreen, texture, parent, "RESTART_BUTTON", "Replay_W", 352.0f);
    }

    protected LevelCompleteRestartButton(float x, int levelIndex, LevelCompleteWindow level, ResourcesManager game,
               GameScene levelScreen, ITiledTextureRegion texture, VertexBufferObjectManager parent,
               String button, String placement, float cameraCenterY) {
        // All buttons of this class sit at y 50.
        super(x, 50, texture, parent);
        this.level = level;
        this.game = game;
        this.levelIndex = levelIndex;
        this.levelScreen = levelScreen;
        this.button = button;
        this.placement = placement;
        this.cameraCenterY = cameraCenterY;
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float x, float y) {
        super.onAreaTouched(event, x, y);
        if (event.isActionDown()) {
            Sound sound = ResourcesManager.getInstance().bubble_sound;
            if (sound != null) sound.play();
            pressed = true;
        } else if (event.isActionUp() && pressed && level.canExit) {
            game.activity.logFirebaseOnClickButton("LEVEL_COMPLETE", button);
            game.camera.setBounds(0.0f, 0.0f, 1200.0f, 704.0f);
            game.camera.setChaseEntity(null);
            game.camera.setCenter(600.0f, cameraCenterY);
            // The level is unloaded before the interstitial check, so the ad opens with the scene
            // already released.
            levelScreen.unloadScene();
            ResourcesManager.getInstance().isBossFight = false;
            // The banner is hidden as the window is left.
            game.activity.hideBanner();

            // Reads the last interstitial time from the play_games preferences; 0 when
            // the key is missing, so the first check always passes.
            long lastAdShownTime = game.activity.prefsHelper.getLong("last_pause_interstitial_show", 0L);
            // An interstitial is shown only when more than the remote pause ads interval has
            // passed since the stored time; its callback then carries on the navigation, otherwise the
            // button leads on at once.
            if (System.currentTimeMillis() - lastAdShownTime > RemoteConfigManager.getLong(RemoteConfigManager.RC_PAUSE_ADS_INTERVAL) * 1000) {
                // For example, an interval of 30 gives 30000 ms, so a stored time 45 s old shows
                // the ad.
                game.activity.showInterstitial(this, placement);
            } else {
                go();
            }
        }
        return true;
    }

    @Override
    public void onResumeRequested() {
        go();
    }

    @Override
    public void onPauseRequested() {
        go();
    }

    /** Where the button leads: this level again. */
    protected void go() {
        SceneManager.getInstance().restartGameScene(game.engine, levelIndex);
    }
}
