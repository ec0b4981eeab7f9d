/*
 * Level-complete buttons for restart, level select and next level. A release acts only after a
 * press and only while the scene's rewardPending flag is set. Each action logs the click, resets
 * levelData, releases level resources, unpauses and hides the banner. It then reads the last
 * interstitial time from the SharedPreferences held by TaggedDispatcher.getInstance. If more than
 * 17000 ms have passed, an interstitial is shown with a callback object; otherwise it navigates
 * directly.
 */
package app.ui;

import input.TouchEvent;
import textures.Texture;
import rendering.ProgressHost;
import widgets.ImageButton2;
import audio.Sound;
import app.assets.GameAssets;
import app.assets.GameFacade;
import app.game2.LevelScreen;
import app.store.ProgressDispatcher;
import app.store.TaggedDispatcher;
import tasks.ActionTask;
import android.content.SharedPreferences;
import com.priveno.jungleboyadventure.GameActivity;

public final class LevelCompleteButton extends ImageButton2 {
    public final int kind; // 0=restart, 1=menu, 2=next
    public final LevelCompleteScene level;
    public final GameAssets game;
    public final int levelIndex;
    public final LevelScreen levelScreen;
    public boolean pressed = false;

    /** Level select button (kind 1) */
    public LevelCompleteButton(LevelCompleteScene level, float x, Texture texture,
                               ProgressHost parent, GameAssets game, int levelNumber, LevelScreen levelScreen) {
        // Both constructors place the button at y = 50.
        super(x, 50, texture, parent, 0);
        this.kind = 1;
        this.level = level;
        this.game = game;
        this.levelIndex = levelNumber;
        this.levelScreen = levelScreen;
    }

    /** Button of the given kind */
    public LevelCompleteButton(LevelCompleteScene level, float x, Texture texture,
                               ProgressHost parent, GameAssets game, LevelScreen levelScreen,
                               int levelIndex, int kind) {
        super(x, 50, texture, parent, 0);
        this.kind = kind;
        this.level = level;
        this.game = game;
        this.levelScreen = levelScreen;
        this.levelIndex = levelIndex;
    }

    @Override
    public boolean onTouch(TouchEvent event, float x, float y) {
        switch (kind) {
            case 0: {
                // Restart button
                super.onTouch(event, x, y);
                if (event.isDown()) {
                    Sound sound = GameAssets.instance.clickSound;
                    if (sound != null) sound.play();
                    pressed = true;
                } else if (event.isUp() && pressed && level.rewardPending) {
                    game.activity.logButtonClick("LEVEL_COMPLETE", "RESTART_BUTTON");
                    game.levelData.animateTo(0.0f, 1200.0f, 704.0f);
                    game.levelData.target = null;
                    game.levelData.setAnchor(600.0f, 352.0f);
                    levelScreen.releaseLevelResources();
                    GameAssets.instance.paused = false;
                    game.activity.hideBanner();

                    // A missing key reads as 0, so the elapsed time is the whole current epoch
                    // time and an interstitial is shown. For example, an ad 10000 ms ago leads to
                    // a direct restart, and one 20000 ms ago shows the ad.
                    long lastAdShownTime = ((SharedPreferences) TaggedDispatcher
                            .getInstance(game.activity).payload).getLong("last_pause_interstitial_show", 0L);
                    if (System.currentTimeMillis() - lastAdShownTime > 17000) {
                        // On this path no navigation happens here. Only a ProgressDispatcher of
                        // kind 7 built around this button is given to the ad.
                        game.activity.showInterstitial(
                                new ProgressDispatcher(this, 7), "Replay_W");
                    } else {
                        GameFacade.navigator.restartLevel(game.camera, levelIndex);
                    }
                }
                return true;
            }
            case 1: {
                // Level select button
                super.onTouch(event, x, y);
                if (event.isDown()) {
                    Sound sound = GameAssets.instance.clickSound;
                    if (sound != null) sound.play();
                    pressed = true;
                } else if (event.isUp() && pressed && level.rewardPending) {
                    game.activity.logButtonClick("LEVEL_COMPLETE", "SELECT_BUTTON");
                    game.levelData.progress = null;
                    game.levelData.animateTo(0.0f, 1200.0f, 704.0f);
                    game.levelData.target = null;
                    game.levelData.setAnchor(600.0f, 240.0f);
                    // Pages hold 20 levels counted from 1, so levelIndex 41 gives page 2.
                    GameAssets.instance.lastLevel = (levelIndex - 1) / 20;
                    levelScreen.releaseLevelResources();
                    GameAssets.instance.paused = false;
                    game.activity.hideBanner();

                    long lastAdShownTime = ((SharedPreferences) TaggedDispatcher
                            .getInstance(game.activity).payload).getLong("last_pause_interstitial_show", 0L);
                    if (System.currentTimeMillis() - lastAdShownTime > 17000) {
                        game.activity.showInterstitial(
                                new TaggedDispatcher(this, 6), "WorldMap_W");
                    } else {
                        // A garbage collection is forced before level select opens, but only on
                        // the path that shows no ad.
                        GameActivity.forceGc();
                        GameFacade.navigator.showLevelSelect(game.camera);
                    }
                }
                return true;
            }
            default: {
                // Next level button
                super.onTouch(event, x, y);
                if (event.isDown()) {
                    Sound sound = GameAssets.instance.clickSound;
                    if (sound != null) sound.play();
                    pressed = true;
                } else if (event.isUp() && pressed && level.rewardPending) {
                    game.activity.logButtonClick("LEVEL_COMPLETE", "NEXT_LEVEL_BUTTON");
                    game.levelData.animateTo(0.0f, 1200.0f, 704.0f);
                    game.levelData.target = null;
                    game.levelData.setAnchor(600.0f, 352.0f);
                    levelScreen.releaseLevelResources();
                    GameAssets.instance.paused = false;
                    game.activity.hideBanner();

                    long lastAdShownTime = ((SharedPreferences) TaggedDispatcher
                            .getInstance(game.activity).payload).getLong("last_pause_interstitial_show", 0L);
                    if (System.currentTimeMillis() - lastAdShownTime > 17000) {
                        // The ad gets an ActionTask of kind 6 around this button, while the no-ad
                        // path loads levelIndex + 1 directly.
                        game.activity.showInterstitial(
                                new ActionTask(this, 6), "NextLevel");
                    } else {
                        GameFacade.navigator.loadLevel(game.camera, levelIndex + 1);
                    }
                }
                return true;
            }
        }
    }
}
