/*
 * Image buttons for the game-complete screen. kind picks restart, level select or next level, and
 * the first constructor always builds a level-select button. Each touch goes to the base button
 * first. A down event plays the click sound and sets pressed. A later up event acts only if
 * pressed is set and the linked GameActor allows advancing. Every action resets levelData's
 * animation and anchor, releases the level's resources and unpauses before navigating.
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

public final class GameCompleteButton extends ImageButton2 {
    public final int kind; // 0=restart, 1=menu, 2=next
    public final GameActor game;
    public final GameAssets assets;
    public final int levelIndex;
    public final LevelScreen screen;
    public boolean pressed = false;

    public GameCompleteButton(GameActor game, float x, Texture texture,
                              ProgressHost parent, GameAssets assets, int levelIndex, LevelScreen screen) {
        // Both constructors place the button at y = -20.
        super(x, -20, texture, parent, 0);
        this.kind = 1;
        this.game = game;
        this.assets = assets;
        this.levelIndex = levelIndex;
        this.screen = screen;
    }

    public GameCompleteButton(GameActor game, float x, Texture texture,
                              ProgressHost parent, GameAssets assets, LevelScreen screen, int currentLevel, int kind) {
        super(x, -20, texture, parent, 0);
        this.kind = kind;
        this.game = game;
        this.assets = assets;
        this.screen = screen;
        this.levelIndex = currentLevel;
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
                } else if (event.isUp() && pressed && game.canAdvance) {
                    // Navigation happens last, after levelData is reset and the screen's level
                    // resources are released.
                    assets.levelData.animateTo(0.0f, 1200.0f, 704.0f);
                    assets.levelData.target = null;
                    assets.levelData.setAnchor(600.0f, 352.0f);
                    screen.releaseLevelResources();
                    GameAssets.instance.paused = false;
                    GameFacade.navigator.restartLevel(assets.camera, levelIndex);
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
                } else if (event.isUp() && pressed && game.canAdvance) {
                    // Clears the progress reference before returning to level select, which the
                    // restart and next branches keep.
                    assets.levelData.progress = null;
                    assets.levelData.animateTo(0.0f, 1200.0f, 704.0f);
                    assets.levelData.target = null;
                    assets.levelData.setAnchor(600.0f, 240.0f);
                    // Levels are grouped 20 to a page, counted from 1. For example, levelIndex 20
                    // gives page 0 and levelIndex 21 gives page 1.
                    GameAssets.instance.lastLevel = (levelIndex - 1) / 20;
                    screen.releaseLevelResources();
                    GameAssets.instance.paused = false;
                    assets.activity.logButtonClick("GAME_COMPLETE", "SELECT_LEVEL_BUTTON");
                    GameFacade.navigator.showLevelSelect(assets.camera);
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
                } else if (event.isUp() && pressed && game.canAdvance) {
                    assets.levelData.animateTo(0.0f, 1200.0f, 704.0f);
                    assets.levelData.target = null;
                    assets.levelData.setAnchor(600.0f, 352.0f);
                    screen.releaseLevelResources();
                    GameAssets.instance.paused = false;
                    // The next level is simply levelIndex + 1.
                    GameFacade.navigator.loadLevel(assets.camera, levelIndex + 1);
                }
                return true;
            }
        }
    }
}
