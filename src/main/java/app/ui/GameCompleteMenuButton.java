package app.ui;

import input.TouchEvent;
import textures.Texture;
import rendering.ProgressHost;
import widgets.ImageButton2;
import controls.TouchButton;
import audio.Sound;
import app.assets.GameAssets;

/**
 * Image buttons for the game-complete menu. kinds 0 and 1 only log an analytics click when
 * released after a press. kind 2 logs a bonus-coin click and requests a rewarded ad, passing the
 * LevelCompleteScene held in target. Each touch goes to the base button first, and a down event
 * plays the click sound and sets pressed.
 */
public final class GameCompleteMenuButton extends ImageButton2 {
    public final int kind; // 0=achievements, 1=leaderboard, 2=bonus coins
    public final TouchButton target; // GameActor (kinds 0 and 1), LevelCompleteScene (kind 2)
    public final GameAssets assets;
    public boolean pressed = false;

    public GameCompleteMenuButton(GameActor achievementsBtn, float x, Texture texture,
                                  ProgressHost parent, GameAssets assets, int kind) {
        // Any kind other than 0 or 1 reaches the default branch, which casts target to
        // LevelCompleteScene. So this constructor, which stores a GameActor, fits kinds 0 and 1
        // only.
        super(x, 520, texture, parent, 0);
        this.kind = kind;
        this.target = achievementsBtn;
        this.assets = assets;
    }

    public GameCompleteMenuButton(LevelCompleteScene scene, float x, Texture texture,
                                  ProgressHost parent, GameAssets assets) {
        // Fixes kind to 2, so the default branch's cast of target to LevelCompleteScene always
        // matches.
        super(x, 240, texture, parent, 0);
        this.kind = 2;
        this.target = scene;
        this.assets = assets;
    }

    @Override
    public boolean onTouch(TouchEvent event, float x, float y) {
        switch (kind) {
            case 0: {
                super.onTouch(event, x, y);
                if (event.isDown()) {
                    Sound sound = GameAssets.instance.clickSound;
                    if (sound != null) sound.play();
                    pressed = true;
                } else if (event.isUp() && pressed) {
                    assets.activity.logButtonClick("GAME_COMPLETE", "ACHIEVE_BUTTON");
                }
                return true;
            }
            case 1: {
                super.onTouch(event, x, y);
                if (event.isDown()) {
                    Sound sound = GameAssets.instance.clickSound;
                    if (sound != null) sound.play();
                    pressed = true;
                } else if (event.isUp() && pressed) {
                    assets.activity.logButtonClick("GAME_COMPLETE", "LEADER_BOARD_BUTTON");
                }
                return true;
            }
            default: {
                super.onTouch(event, x, y);
                if (event.isDown()) {
                    Sound sound = GameAssets.instance.clickSound;
                    if (sound != null) sound.play();
                    pressed = true;
                } else if (event.isUp() && pressed) {
                    assets.activity.logButtonClick("LEVEL_COMPLETE", "BONUS_COIN_BUTTON");
                    // The scene is passed to showRewardedAd, so the rewarded-ad result goes back
                    // to it.
                    GameAssets.instance.activity.showRewardedAd(
                            (LevelCompleteScene) target, "LEVEL_COMPLETE_WINDOW");
                }
                return true;
            }
        }
    }
}
