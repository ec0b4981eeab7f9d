/*
 * Scene that exposes a level's assets, level index, HUD, level screen and related objects as
 * public fields, with no behavior of its own.
 */
package app.game2;

import app.assets.GameAssets;

import app.camera.ScreenSize;

import app.effects.Effect;

import app.graphics.ProgressHost;

import app.hud.Hud;

import app.scene.GameScene;

public final class BaseWorldScreen extends GameScene {
    public GameAssets gameScreen;
    public int levelIndex;
    public Effect inputProcessor;
    public ProgressHost resourceManager;
    public Hud hud;
    public LevelScreen world;
    public ScreenSize audioManager;
}
