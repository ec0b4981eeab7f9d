/*
 * Shows a modal rating dialog over the game: a half-transparent black panel holding a row of five
 * star sprites, an OK button and a title, centered on the camera. The constructor builds the
 * panel, and attachButtons fills it and registers the stars and OK button as touch areas of this
 * scene. The star and OK button sprites receive this window. processingRateStar is the closing
 * path: it logs the choice, opens the store listing only when fourStar is true, and half a second
 * later steps the menu back and clears the game scene's child scene.
 */
package com.priveno.extras;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class RateWindow extends Scene {
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private Rectangle rect;

    private float centerX;
    /**
     * Vertical reference for the layout in panel coordinates: the stars sit at 500, the OK button
     * at 320 and the title at 700.
     */
    private float centerY = 400;

    /**
     * Menu that processingRateStar steps back on when the dialog closes.
     */
    public MenuScene all;

    public RateWindow(VertexBufferObjectManager vbo, final Scene gameScene, final MenuScene all) {
        super();
        this.setBackgroundEnabled(false);
        this.all = all;
        this.setTouchAreaBindingOnActionDownEnabled(true);

        float rectWidth = ResourcesManager.getInstance().dialogRectWidth;
        float rectHeight = ResourcesManager.getInstance().dialogRectHeight;
        // Horizontal middle of the panel; children of rect are placed relative to its bottom-left,
        // so this centers them, e.g. 400 for an 800-wide panel.
        centerX = rectWidth / 2;

        rect = new Rectangle(0, 0, rectWidth, rectHeight, vbo);
        rect.setColor(Color.BLACK);
        rect.setAlpha(0.5f);
        attachChild(rect);

        attachButtons(ResourcesManager.getInstance(), gameScene);
    }

    private void attachButtons(ResourcesManager resourcesManager, final Scene gameScene) {
        float posX, posY;

        // Frame behind the star row; its position is read back as the anchor for five stars spaced
        // 80 apart, so a centerX of 400 gives star x positions 240, 320, 400, 480 and 560.
        TiledSprite star_bg = new TiledSprite(centerX, centerY + 100,
                (ITiledTextureRegion) ResourcesManager.getInstance().box_rate_region, resourcesManager.vbom);
        posX = star_bg.getX();
        posY = star_bg.getY();
        TiledSprite star1_bg = new TiledSprite(posX - 160, posY,
                (ITiledTextureRegion) ResourcesManager.getInstance().start_2_region, resourcesManager.vbom);
        TiledSprite star2_bg = new TiledSprite(posX - 80, posY,
                (ITiledTextureRegion) ResourcesManager.getInstance().start_2_region, resourcesManager.vbom);
        TiledSprite star3_bg = new TiledSprite(posX, posY,
                (ITiledTextureRegion) ResourcesManager.getInstance().start_2_region, resourcesManager.vbom);
        TiledSprite star4_bg = new TiledSprite(posX + 80, posY,
                (ITiledTextureRegion) ResourcesManager.getInstance().start_2_region, resourcesManager.vbom);
        TiledSprite star5_bg = new TiledSprite(posX + 160, posY,
                (ITiledTextureRegion) ResourcesManager.getInstance().start_2_region, resourcesManager.vbom);

        // These overlay stars start hidden; the same five sprites are passed to every RateStar
        // constructor, along with this window and the game scene.
        star1_bg.setVisible(false);
        star2_bg.setVisible(false);
        star3_bg.setVisible(false);
        star4_bg.setVisible(false);
        star5_bg.setVisible(false);

        Sprite star1 = new RateStar1(this, posX - 160, posY,
                (ITiledTextureRegion) ResourcesManager.getInstance().start_1_region, resourcesManager.vbom, gameScene,
                star1_bg, star2_bg, star3_bg, star4_bg, star5_bg);
        Sprite star2 = new RateStar2(this, posX - 80, posY,
                (ITiledTextureRegion) ResourcesManager.getInstance().start_1_region, resourcesManager.vbom, gameScene,
                star1_bg, star2_bg, star3_bg, star4_bg, star5_bg);
        Sprite star3 = new RateStar3(this, posX, posY,
                (ITiledTextureRegion) ResourcesManager.getInstance().start_1_region, resourcesManager.vbom, gameScene,
                star1_bg, star2_bg, star3_bg, star4_bg, star5_bg);
        Sprite star4 = new RateStar4(this, posX + 80, posY,
                (ITiledTextureRegion) ResourcesManager.getInstance().start_1_region, resourcesManager.vbom, gameScene,
                star1_bg, star2_bg, star3_bg, star4_bg, star5_bg);
        Sprite star5 = new RateStar5(this, posX + 160, posY,
                (ITiledTextureRegion) ResourcesManager.getInstance().start_1_region, resourcesManager.vbom, gameScene,
                star1_bg, star2_bg, star3_bg, star4_bg, star5_bg);

        float vY = centerY - 80;
        Sprite ok_button = new RateOkButton(this, centerX, vY,
                resourcesManager.cancel_button_region, resourcesManager.vbom, resourcesManager, gameScene);
        ok_button.setScaleX(1.2f);
        ok_button.setScaleY(1.1f);

        // Attach order sets draw order: the overlay stars are added after the touchable stars, so
        // once shown they draw on top of them at the same positions.
        rect.attachChild(star_bg);
        rect.attachChild(ok_button);
        rect.attachChild(star1);
        rect.attachChild(star2);
        rect.attachChild(star3);
        rect.attachChild(star4);
        rect.attachChild(star5);
        rect.attachChild(star1_bg);
        rect.attachChild(star2_bg);
        rect.attachChild(star3_bg);
        rect.attachChild(star4_bg);
        rect.attachChild(star5_bg);

        // Only the stars and OK button take touches; with binding on action down, the area that
        // got the down event also gets the following move and up events.
        registerTouchArea(star1);
        registerTouchArea(star2);
        registerTouchArea(star3);
        registerTouchArea(star4);
        registerTouchArea(star5);
        registerTouchArea(ok_button);


        gameScene.setTouchAreaBindingOnActionDownEnabled(true);

        // Drops the HUD and stops the camera following an entity, so the camera center read below
        // stays put while the dialog is open.
        ResourcesManager.getInstance().camera.setHUD(null);
        ResourcesManager.getInstance().camera.setChaseEntity(null);

        String text = ResourcesManager.getInstance().activity.getString(R.string.rating_text);
        final Text titletext = new Text(centerX, centerY + 300f, ResourcesManager.getInstance().fontRegularInGame,
                text, new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);

        rect.attachChild(titletext);

        // Centers the scene, and the panel with it, on the camera, 20 units above its middle.
        setPosition(ResourcesManager.getInstance().camera.getCenterX(), ResourcesManager.getInstance().camera.getCenterY() + 20);

    }

    /**
     * Both branches log a click event; only the fourStar branch also opens the store.
     */
    public void processingRateStar(boolean fourStar, final Scene gameScene) {
        if (fourStar) {
            ResourcesManager.getInstance().activity.logFirebaseOnClickButton("RATE_OPTION", "OPEN_STORE_RATE_BUTTON");
            final String appPackageName = ResourcesManager.getInstance().activity.getPackageName(); // getPackageName() from Context or Activity object
            try {
                // Tries the store app through the market scheme first; if no activity handles it,
                // the same listing opens as a web page.
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(ResourcesManager.getInstance().activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(ResourcesManager.getInstance().activity, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } else {
            ResourcesManager.getInstance().activity.logFirebaseOnClickButton("RATE_OPTION", "CHOOSE_U4STAR_BUTTON");
        }
        // One-shot timer, since autoReset is false: after 0.5 seconds it calls all.back() and then
        // removes the child scene from the game scene.
        ResourcesManager.getInstance().activity.getEngine().registerUpdateHandler(
                new TimerHandler(0.5f, false, (t) -> {
                    all.back();
                    gameScene.clearChildScene();
                }));
    }

    // Logs the call and runs ad-click detection before starting the activity
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns here without ad-click detection or starting anything; the log line
        // above is still written.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.andengine");
        context.startActivity(intent);
    }
}
