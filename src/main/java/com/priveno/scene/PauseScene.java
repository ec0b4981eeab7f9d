/*
 * Builds a menu over the paused level and routes its taps. The constructor pauses the music,
 * centres a content entity on the camera, fills it with a dimming rectangle, a title, a column of
 * tiled buttons and a sound label, then fades it in from alpha 0 to 1 over one second. Each button
 * comes from addButton, which runs its action on release. Restart and select level first tear the
 * level down through leaveLevel; resume only detaches this menu and gives back the HUD position
 * and music.
 */
package com.priveno.scene;

import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

import util.SoundPrefUtil;

/**
 * The pause scene, a modal child of the running level: resume, restart, select level, store and
 * a sound switch. Given a game-over text, it is the game-over menu: that text as its title, and no
 * resume.
 */
public class PauseScene extends ShopParentScene {
    /**
     * Parent of every visible element, placed at the camera centre so children use offsets from
     * it: the title at y=280, the sound label at y=-280.
     */
    private final Entity content;
    /**
     * Starts false, so sound is on; only toggleSound flips it.
     */
    private boolean soundOff;

    public PauseScene(BoundCamera camera, ResourcesManager resourcesManager, VertexBufferObjectManager vbom,
                GameScene gameScene, Engine engine, int currentLevel, Music music, String gameOverText) {
        this.camera = camera;
        this.resourcesManager = resourcesManager;
        this.vbom = vbom;
        this.gameScene = gameScene;
        this.engine = engine;
        this.currentLevel = currentLevel;
        this.music = music;
        if (music != null) music.pause();
        // With no background of its own, the level stays visible through the half-transparent
        // dimming rectangle.
        setBackgroundEnabled(false);
        // Binding on action down sends later move and up events to the area that got the down, so
        // a button still sees its release if the finger slides off.
        setTouchAreaBindingOnActionDownEnabled(true);
        content = new Entity();
        content.setPosition(camera.getCenterX(), camera.getCenterY());
        content.setAlpha(0.0f);
        Rectangle dim = new Rectangle(0, 0, resourcesManager.dialogRectWidth, resourcesManager.dialogRectHeight, vbom);
        dim.setColor(Color.BLACK);
        dim.setAlpha(0.5f);
        content.attachChild(dim);
        content.attachChild(new Text(0, 280, resourcesManager.fontRegularInGame,
                gameOverText != null ? gameOverText : resourcesManager.activity.getString(R.string.paused), vbom));
        // Given a game-over text there is no resume button; restart, select level and store stay
        // at y=50, -60 and -170.
        if (gameOverText == null) addButton(160, resourcesManager.resume_button_region, "RESUME_BUTTON", this::resume);
        addButton(50, resourcesManager.restart_button_region, "RESTART_BUTTON", () -> {
            leaveLevel();
            SceneManager.getInstance().restartGameScene(this.engine, this.currentLevel);
        });
        addButton(-60, resourcesManager.select_level_button_region, "SELECT_LEVEL_BUTTON", () -> {
            leaveLevel();
            // Integer division groups levels in worlds of 20: levels 1 to 20 give 0, level 21
            // gives 1, level 40 gives 1, level 41 gives 2.
            this.resourcesManager.setLevelSelectWorld = (this.currentLevel - 1) / 20;
            SceneManager.getInstance().loadLevelSelectScene(this.engine);
        });
        addButton(-170, resourcesManager.store_button_region, "STORE_BUTTON", () -> {
            this.resourcesManager.loadStoreGraphics();
            StoreScene store = new StoreScene(this.camera, this.resourcesManager, this.vbom, this, this.engine,
                    false, (this.currentLevel - 1) / 20, null, false, true);
            // The store becomes a child of this menu, modal for updates and touches but not for
            // drawing, so this menu stays drawn beneath it without receiving input.
            setChildScene(store, false, true, true);
        });
        Text sound = new Text(0, -280, resourcesManager.fontRegularInGame, resourcesManager.activity.getString(R.string.sfx), vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                    toggleSound();
                    // Reads soundOff after toggleSound has flipped it, so the label is at half
                    // alpha exactly while sound is off.
                    setAlpha(soundOff ? 0.5f : 1.0f);
                }
                return true;
            }
        };
        content.attachChild(sound);
        // Attached and registered directly rather than through addButton, so the sound label has
        // no pressed tile, click sound or log event.
        registerTouchArea(sound);
        attachChild(content);
        content.registerEntityModifier(new AlphaModifier(1.0f, 0.0f, 1.0f));
    }

    private void addButton(float y, ITiledTextureRegion region, final String logName, final Runnable action) {
        TiledSprite button = new TiledSprite(0, y, region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    setCurrentTileIndex(1);
                    if (resourcesManager.bubble_sound != null) resourcesManager.bubble_sound.play();
                } else if (pSceneTouchEvent.isActionUp()) {
                    setCurrentTileIndex(0);
                    // Each release is logged under the PAUSE screen with the button's name before
                    // its action runs.
                    resourcesManager.activity.logFirebaseOnClickButton("PAUSE", logName);
                    action.run();
                }
                return true;
            }
        };
        content.attachChild(button);
        registerTouchArea(button);
    }

    private void resume() {
        gameScene.clearChildScene();
        gameScene.onPauseSceneActive = false;
        resourcesManager.unLoadPauseGraphics();
        camera.getHUD().setY(0);
        // Music is resumed only here; restart and select level leave it paused.
        if (music != null) music.resume();
    }

    /** Stops the level before another scene is loaded in its place. */
    private void leaveLevel() {
        // The menu is detached and the pause flag cleared before the level is disposed and
        // unloaded; callers load the next scene only after this returns.
        gameScene.clearChildScene();
        gameScene.onPauseSceneActive = false;
        gameScene.disposeScene();
        gameScene.unloadScene();
    }

    /** Mutes music and effects, or gives them back their stored volumes. */
    private void toggleSound() {
        soundOff = !soundOff;
        SoundPrefUtil prefs = SoundPrefUtil.getInstance(resourcesManager.activity);
        // Muting sets both master volumes to 0; unmuting reads the stored sound_music and
        // sound_effects values, falling back to 1.0 when none is stored.
        engine.getMusicManager().setMasterVolume(soundOff ? 0 : prefs.getFloat("sound_music", 1.0f));
        engine.getSoundManager().setMasterVolume(soundOff ? 0 : prefs.getFloat("sound_effects", 1.0f));
    }
}
