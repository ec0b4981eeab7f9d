/*
 * Shows a sound settings dialog: a half-transparent black panel with two slider tracks, a
 * draggable knob for effects and for music volume, their labels and a confirm button. The
 * constructor draws the panel and tracks, attachButtons creates the sliders and registers touch
 * areas, and display places the knobs again from stored preferences, adds the labels and centers
 * the scene on the camera. A volume maps to x as centerX - 200 + 400 * volume, so 0 sits at the
 * left end of a 400-unit track and 1 at the right end.
 */
package com.priveno.extras;

import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

import util.SoundPrefUtil;

public class SettingAdjustScreen extends Scene {
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private Rectangle rect;

    private ButtonSprite sfx;
    private ButtonSprite mfx;

    private float centerX;
    private float centerY = 400;

    boolean isExiting;
    MenuScene all;

    SoundPrefUtil soundPrefUtil;

    /**
     * Integer ends of the slider track in panel coordinates.
     */
    int xMin;
    int xMax;

    private Text titletext;
    private Text titletext1;

    private String bestScore = "0";
    private TiledSprite star1, star2, star3;

    public SettingAdjustScreen(VertexBufferObjectManager vbo, final Scene gameScene, final MenuScene all) {
        super();
        xMin = (int) (centerX - 200);
        xMax = (int) (centerX + 200);
        this.setBackgroundEnabled(false);
        this.all = all;
        isExiting = false;
        soundPrefUtil = SoundPrefUtil.getInstance(ResourcesManager.getInstance().activity);
        this.setTouchAreaBindingOnActionDownEnabled(true);

        float rectWidth = ResourcesManager.getInstance().dialogRectWidth;
        float rectHeight = ResourcesManager.getInstance().dialogRectHeight;
        centerX = rectWidth / 2;

        rect = new Rectangle(0, 0, rectWidth, rectHeight, vbo);
        rect.setColor(Color.BLACK);
        rect.setAlpha(0.5f);
        attachChild(rect);


        // Track images: the effects track at y 680 and the music track at 515, the same heights as
        // the two knobs.
        Sprite vfx = new Sprite(centerX, centerY + 280,
                ResourcesManager.getInstance().sound_adjust_region, vbo);

        Sprite mfx_bg = new Sprite(centerX, centerY + 115,
                ResourcesManager.getInstance().sound_adjust_region, vbo);
        rect.attachChild(vfx);

        rect.attachChild(mfx_bg);

        attachButtons(ResourcesManager.getInstance(), gameScene);

        display(gameScene, ResourcesManager.getInstance().camera, all);
    }

    private void attachButtons(ResourcesManager resourcesManager, final Scene gameScene) {
        Sprite ok_button = new SettingsOkButton(this, centerX, centerY - 80,
                resourcesManager.confirm_button_region, resourcesManager.vbom, resourcesManager, gameScene);
        // Set again now that centerX holds the panel middle, so with centerX 400 the bounds are
        // 200 and 600, the track ends.
        xMin = (int) (centerX - 200);
        xMax = (int) (centerX + 200);
        float vx = centerX - 200f;
        float vy = centerY + 280;

        // Knob x from the stored effects volume, defaulting to 1: a volume of 0.5 with centerX 400
        // gives 200 + 200 = 400, the track middle.
        sfx = new SoundVolumeSlider(this, (vx + 400.0f * soundPrefUtil.getFloat("sound_effects", 1f)), vy,
                ResourcesManager.getInstance().slider_button_region, ResourcesManager.getInstance().vbom, resourcesManager);

        vx = centerX - 200f;
        vy = centerY + 115;

        mfx = new MusicVolumeSlider(this, (vx + 400.0f * soundPrefUtil.getFloat("sound_music", 1f)), vy,
                ResourcesManager.getInstance().slider_button_region, ResourcesManager.getInstance().vbom, resourcesManager);

        rect.attachChild(sfx);


        rect.attachChild(mfx);


        registerTouchArea(sfx);
        registerTouchArea(mfx);

        rect.attachChild(ok_button);

        registerTouchArea(ok_button);
    }

    public void display(final Scene gameScene, Camera screenCamera, MenuScene all) {
        this.all = all;
        // Moves both knobs from the stored values on each call; with no stored music value the
        // music knob goes to 0.3 of the track.
        this.mfx.setX(centerX - 200f + 400.0f * soundPrefUtil.getFloat("sound_music", 0.3f));
        this.sfx.setX(centerX - 200f + 400.0f * soundPrefUtil.getFloat("sound_effects", 1.0f));

        gameScene.setTouchAreaBindingOnActionDownEnabled(true);

        screenCamera.setHUD(null);
        screenCamera.setChaseEntity(null);

        String text = ResourcesManager.getInstance().activity.getString(R.string.mfx);
        // Each label sits above its track: music text at 572 over the track at 515, effects text
        // at 736 over the track at 680.
        titletext = new Text(centerX - 160, centerY + 172f, ResourcesManager.getInstance().fontRegularOption, text, new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);

        rect.attachChild(titletext);

        text = ResourcesManager.getInstance().activity.getString(R.string.sfx);
        titletext1 = new Text(centerX - 160, centerY + 336f, ResourcesManager.getInstance().fontRegularOption, text, new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);

        rect.attachChild(titletext1);

        setPosition(screenCamera.getCenterX(), screenCamera.getCenterY() + 20);

    }
}
