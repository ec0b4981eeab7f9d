/*
 * Singleton that switches the AndEngine scene the game shows and loads or unloads each scene's
 * graphics and sounds through ResourcesManager. createSplashScene must run first and hands the
 * splash scene to the engine callback; createMenuScene then builds the menu and loading scenes and
 * disposes of the splash. The load methods show the loading scene, swap resources and register a
 * one-shot timer that builds and sets the target scene on a later engine update. setScene keeps
 * currentScene and currentSceneType in step with what the engine shows.
 */
package com.priveno.manager;

import android.view.Gravity;

import com.priveno.base.BaseScene;
import com.priveno.scene.GameScene;
import com.priveno.scene.LevelSelectScene;
import com.priveno.scene.LoadingScene;
import com.priveno.scene.MainMenuScene;
import com.priveno.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

import util.AdsConfigModel;

public class SceneManager
{
    /*
     * THIS CLASS IS THE GAME'S FRONT DESK.
     */

    public LoadingScene     loadingScene;
    public MainMenuScene    menuScene;
    public BaseScene        gameScene;
    public BaseScene        levelSelectScene;
    private BaseScene       splashScene;
    private BaseScene       currentScene;
    private AdsConfigModel  adsConfigModel;

    /**
     * Starts as SCENE_SPLASH because createSplashScene sets currentScene without going through
     * setScene.
     */
    private SceneType   currentSceneType    = SceneType.SCENE_SPLASH;
    /**
     * Read when INSTANCE is built, possibly before ResourcesManager has an engine; setScene
     * re-reads it, since a new activity brings a new engine.
     */
    private Engine      engine              = ResourcesManager.getInstance().engine;

    public enum SceneType
    {
        SCENE_SPLASH,
        SCENE_MENU,
        SCENE_GAME,
        SCENE_LOADING,
        SCENE_LEVEL_SELECT
    }

    private static final SceneManager INSTANCE = new SceneManager();
    public static SceneManager getInstance()
    {
        return INSTANCE;
    }

    /*
        Tao man chinh khi toi man hinh ban dau
     */
    public void createMenuScene()
    {
        ResourcesManager.getInstance().loadLoadingScreen();
        ResourcesManager.getInstance().loadSounds();
        ResourcesManager.getInstance().loadMainMenuGraphics();

        menuScene = new MainMenuScene();
        loadingScene = new LoadingScene();
        setScene(menuScene);

        ResourcesManager.getInstance().activity.setPlusOneButtonVisible(true);

        // Must follow createSplashScene exactly once, since disposeSplashScene calls disposeScene
        // on splashScene and then nulls it. The loadingScene built above is used by every load
        // method below.
        disposeSplashScene();
    }

    private void disposeSplashScene()
    {
        ResourcesManager.getInstance().unloadSplashScreenGraphics();
        splashScene.disposeScene();
        splashScene = null;

        ResourcesManager.getInstance().activity.freeMemory();
    }

    public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
    {
        ResourcesManager.getInstance().initSplashScreenGraphics();
        splashScene = new SplashScene();
        // Set directly because this scene reaches the engine through the callback rather than
        // engine.setScene; currentSceneType keeps its initial SCENE_SPLASH.
        currentScene = splashScene;
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    /*
     * Dat scene hien tai cho engine
     */
    public void setScene(BaseScene scene)
    {
        engine = ResourcesManager.getInstance().engine;
        engine.setScene(scene);
        currentScene = scene;
        // scene must be non-null, since its type is read right after the engine takes it.
        currentSceneType = scene.getSceneType();
    }


    /**
     * Maps a type to the stored scene object, so that field must already hold a scene.
     * SCENE_SPLASH needs splashScene, which createMenuScene nulls. SCENE_GAME needs gameScene,
     * which loadLevelSelectScene clears.
     */
    public void setScene(SceneType sceneType)
    {
        switch (sceneType)
        {
            case SCENE_MENU:
                // Only the menu and level select cases move the banner, both to bottom centre; the
                // game loaders below move it to top right.
                menuScene.showAds();
                setScene(menuScene);
                ResourcesManager.getInstance().activity.setBannerGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                break;
            case SCENE_GAME:
                setScene(gameScene);
                break;
            case SCENE_SPLASH:
                setScene(splashScene);
                break;
            case SCENE_LOADING:
                setScene(loadingScene);
                break;
            case SCENE_LEVEL_SELECT:
                setScene(levelSelectScene);
                ResourcesManager.getInstance().activity.setBannerGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;
            default:
                break;
        }
    }

    /*
     * Load man hinh loading khi toi man hinh chinh
     */
    public void loadMenuScene(final Engine pEngine)
    {
        loadingScene.changeFrame();
        setScene(loadingScene);
        ResourcesManager.getInstance().unLoadLevelSelectGraphics();
        ResourcesManager.getInstance().activity.freeMemory();
        ResourcesManager.getInstance().loadMainMenuGraphics();
        // The timer fires once after 0.1 s of engine updates and unregisters itself. The menu
        // scene is then set on a later update than the loading scene.
        pEngine.registerUpdateHandler( new TimerHandler(0.1f, false, (TimerHandler pTimerHandler) -> {
            pEngine.unregisterUpdateHandler(pTimerHandler);
            setScene(menuScene);
        }));
    }

    public void loadLevelSelectScene(final Engine pEngine)
    {
        loadingScene.changeFrame();
        setScene(loadingScene);
        // gameScene stays null until loadGameScene or restartGameScene builds a new one.
        gameScene = null;
        ResourcesManager.getInstance().activity.setBannerGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ResourcesManager.getInstance().unLoadMainMenuGraphics();
        ResourcesManager.getInstance().unLoadGameGraphics();
        ResourcesManager.getInstance().unLoadPauseGraphics();
        ResourcesManager.getInstance().unLoadScoreBoardScreen();
        ResourcesManager.getInstance().activity.freeMemory();
        ResourcesManager.getInstance().loadLevelSelectGraphics();
        // The level select scene is built inside the timer, after loadLevelSelectGraphics, so each
        // visit creates a new LevelSelectScene.
        pEngine.registerUpdateHandler( new TimerHandler(0.2f, false, (TimerHandler pTimerHandler) -> {
            pEngine.unregisterUpdateHandler(pTimerHandler);
            levelSelectScene = new LevelSelectScene();
            setScene(levelSelectScene);
        }));
    }

    /*
     * Load man hinh game
     */
    public void loadGameScene(final Engine pEngine, final int level)
    {
        loadingScene.changeFrame();
        setScene(loadingScene);
        ResourcesManager.getInstance().activity.setBannerGravity(Gravity.TOP | Gravity.RIGHT);


        ResourcesManager.getInstance().unLoadGameGraphics();
        ResourcesManager.getInstance().unLoadScoreBoardScreen();
        ResourcesManager.getInstance().unLoadLevelSelectGraphics();
        ResourcesManager.getInstance().activity.freeMemory();

        /*Load sound cho con boss*/
        switch (level)
        {
            case 10: case 20: ResourcesManager.getInstance().loadBoss12Sounds(); break;
            case 30: case 40: ResourcesManager.getInstance().loadBoss34Sounds(); break;
            case 50: ResourcesManager.getInstance().loadBoss5Sounds(); break;
            case 60: ResourcesManager.getInstance().loadBoss6Sounds(); break;
            case 70: case 80: case 90: case 100: case 110: case 120: case 130: case 140: ResourcesManager.getInstance().loadBoss78Sounds(); break;
        }

        ResourcesManager.getInstance().loadGameGraphics(level);

        // Clears the stored isSpawn and isCheckPoint flags and the in-memory checkpointReached
        // flag before the new GameScene is built.
        SharedPrefsManager.getInstance().put("isSpawn", false);
        SharedPrefsManager.getInstance().put("isCheckPoint", false);
        ResourcesManager.getInstance().checkpointReached = false;

        pEngine.registerUpdateHandler( new TimerHandler(0.2f, false, (TimerHandler pTimerHandler) -> {
            pEngine.unregisterUpdateHandler(pTimerHandler);
            gameScene = new GameScene(level);
            setScene(gameScene);
        }));
    }

    /**
     * Unlike loadGameScene, this unloads pause graphics instead of level select graphics, loads no
     * boss sounds and leaves the spawn and checkpoint flags as they are.
     */
    public void restartGameScene(final Engine pEngine, final int level)
    {
        loadingScene.changeFrame();
        setScene(loadingScene);
        ResourcesManager.getInstance().activity.setBannerGravity(Gravity.TOP | Gravity.RIGHT);

        ResourcesManager.getInstance().unLoadPauseGraphics();
        ResourcesManager.getInstance().unLoadGameGraphics();
        ResourcesManager.getInstance().unLoadScoreBoardScreen();
        ResourcesManager.getInstance().activity.freeMemory();

        ResourcesManager.getInstance().loadGameGraphics(level);
        pEngine.registerUpdateHandler( new TimerHandler(0.2f, false, (TimerHandler pTimerHandler) -> {
            pEngine.unregisterUpdateHandler(pTimerHandler);
            gameScene = new GameScene(level);
            setScene(gameScene);
        }));
    }
    /*
     * Tạo GETTER cho scene object
     */

    public BaseScene getCurrentScene()
    {
        return currentScene;
    }
    public SceneType getCurrentSceneType()
    {
        return currentSceneType;
    }
}
