/*
 * Runs a touchable level-select button whose kind picks its action: 0 back, 1 store, 2 rewarded
 * video, 3 previous map, and any other value next map. Each constructor fixes the position, and
 * the ITextureRegion one also fixes the kind at 2. Every action runs on touch-up and is logged
 * first; touch-down only plays the bubble sound, and for kind 2 it also pulses the button. The map
 * buttons move the scene's currentMap by one and slide lockLayer and mapScroller by 1200 units
 * over 0.35 seconds. They do this only while the scene's loaded flag is false. The two pause
 * callbacks both return the scene to the menu.
 */
package com.priveno.scene;

import android.widget.Toast;

import java.util.Calendar;
import java.util.GregorianCalendar;

import com.priveno.jungleboyadventure.PauseCallbacks;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.ResourcesManager;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import util.PlayGamesPrefUtil;

public final class LevelSelectButton extends Sprite implements PauseCallbacks {
    public final LevelSelectScene scene;
    /**
     * Chosen at construction and never changed; it alone picks the branch in onAreaTouched.
     */
    public final int kind;

    public LevelSelectButton(LevelSelectScene scene, float xPosition, ITiledTextureRegion texture, VertexBufferObjectManager context, int type) {
        // The caller sets x; y is always 370, so buttons built this way sit in one row.
        super(xPosition, 370.0f, texture, context);
        kind = type;
        this.scene = scene;
    }

    public LevelSelectButton(LevelSelectScene scene, ITiledTextureRegion texture, VertexBufferObjectManager context, int type) {
        // Kind 1 is placed on the right at x 1080; any other kind, such as 0, goes on the left at
        // 120, both at y 180.
        super(type == 1 ? 1080.0f : 120.0f, 180.0f, texture, context);
        kind = type;
        this.scene = scene;
    }

    public LevelSelectButton(LevelSelectScene scene, ITextureRegion texture2, VertexBufferObjectManager context) {
        super(1120.0f, 580.0f, texture2, context);
        // The ITextureRegion constructor always builds the rewarded-video button.
        kind = 2;
        this.scene = scene;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent event, float xPosition, float yPosition) {
        // Every branch returns true, so the touch is always consumed.
        switch (kind) {
            case 0: {
                ResourcesManager assets = scene.resourcesManager;
                if (event.isActionUp()) {
                    // The button itself is passed as the callback target, so one of the two
                    // PauseCallbacks methods below carries out the leave.
                    assets.activity.logFirebaseOnClickButton("LEVEL_SELECT", "BACK_BUTTON");
                    // Leaving is deferred until the interstitial ends.
                    assets.activity.showInterstitial(this, "LEVEL_SELECT_SCENE");
                } else if (event.isActionDown() && assets.bubble_sound != null) {
                    assets.bubble_sound.play();
                }
                return true;
            }
            case 1: {
                ResourcesManager assets = scene.resourcesManager;
                if (event.isActionUp()) {
                    assets.activity.logFirebaseOnClickButton("LEVEL_SELECT", "STORE_BUTTON");
                    // The store graphics are loaded before the StoreScene is built from them.
                    assets.loadStoreGraphics();
                    // Opens the store as an overlay on this scene instead of switching scenes.
                    scene.overlay = new StoreScene(scene.camera, assets, scene.vbom, scene, scene.engine, false, scene.currentMap, null, false, true);
                    // The level-select scene receives the store's listener events, so it handles
                    // closing the overlay.
                    scene.overlay.setStoreSceneListener(scene);
                    // The map underneath stops receiving input while the store is open.
                    scene.setChildScene(scene.overlay, false, false, true);
                } else if (event.isActionDown() && assets.bubble_sound != null) {
                    assets.bubble_sound.play();
                }
                return true;
            }
            case 2: {
                ResourcesManager assets = scene.resourcesManager;
                if (event.isActionUp()) {
                    assets.activity.logFirebaseOnClickButton("LEVEL_SELECT", "REWARDED_BUTTON");
                    // Zeroing the hour, minute, second and millisecond gives local midnight, so
                    // the counter key changes each day.
                    Calendar calendar = new GregorianCalendar();
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // The key holds that midnight in milliseconds, so each local day has its own
                    // counter.
                    String key = "watchRewardedVideoCount-" + calendar.getTimeInMillis();
                    PlayGamesPrefUtil prefs = PlayGamesPrefUtil.getInstance(assets.activity);
                    // An absent key reads as 0. Once 50 is reached the toast is shown and no ad is
                    // requested.
                    if (prefs.getInt(key, 0) >= 50) {
                        assets.activity.showToastMessage(assets.activity.getString(R.string.video_limit_reached), Toast.LENGTH_SHORT);
                    } else {
                        // The scene is passed as the target of the rewarded ad.
                        assets.activity.showRewardedAd(scene, "LEVEL_SELECT");
                    }
                } else if (event.isActionDown()) {
                    // Kind 2 alone gets a press pulse, from 1.0 to 1.1 and back, 0.1 seconds each
                    // step.
                    registerEntityModifier(new SequenceEntityModifier(
                            new ScaleModifier(0.1f, 1.0f, 1.1f),
                            new ScaleModifier(0.1f, 1.1f, 1.0f)));
                    if (assets.bubble_sound != null) {
                        assets.bubble_sound.play();
                    }
                }
                return true;
            }
            case 3: {
                ResourcesManager assets = scene.resourcesManager;
                if (event.isActionUp()) {
                    assets.activity.logFirebaseOnClickButton("LEVEL_SELECT", "PREVIOUS_MAP_BUTTON");
                    // While the scene's loaded flag is true the touch only logs, and neither the
                    // index nor the layers change.
                    if (!scene.loaded) {
                        // The index changes at once, before the slide plays.
                        scene.currentMap--;
                        Entity lockLayer = scene.lockLayer;
                        float startX = lockLayer.getX();
                        // The layer moves 1200 to the right. The two listeners differ only in
                        // their second argument, 0 for the lock layer and 1 for the scroller.
                        lockLayer.registerEntityModifier(new MoveXModifier(0.35f, startX, startX + 1200.0f, new MapScrollListener(this, 0)));
                        Sprite mapScroller = scene.mapScroller;
                        float scrollerX = mapScroller.getX();
                        mapScroller.registerEntityModifier(new MoveXModifier(0.35f, scrollerX, scrollerX + 1200.0f, new MapScrollListener(this, 1)));
                    }
                } else if (event.isActionDown() && assets.bubble_sound != null) {
                    assets.bubble_sound.play();
                }
                return true;
            }
            // Any kind not handled above, including negative values, acts as the next-map button.
            default: {
                ResourcesManager assets = scene.resourcesManager;
                if (event.isActionUp()) {
                    assets.activity.logFirebaseOnClickButton("LEVEL_SELECT", "NEXT_MAP_BUTTON");
                    if (!scene.loaded) {
                        scene.currentMap++;
                        Entity lockLayer = scene.lockLayer;
                        float startX = lockLayer.getX();
                        // This mirrors the previous-map branch, with the layers moving 1200 to the
                        // left.
                        lockLayer.registerEntityModifier(new MoveXModifier(0.35f, startX, startX - 1200.0f, new MapScrollListener(this, 0)));
                        Sprite mapScroller = scene.mapScroller;
                        float scrollerX = mapScroller.getX();
                        mapScroller.registerEntityModifier(new MoveXModifier(0.35f, scrollerX, scrollerX - 1200.0f, new MapScrollListener(this, 1)));
                    }
                } else if (event.isActionDown() && assets.bubble_sound != null) {
                    assets.bubble_sound.play();
                }
                return true;
            }
        }
    }

    @Override
    public void onResumeRequested() {
        // Both callbacks go to the same place, so whichever one is invoked after the back button,
        // the scene returns to the menu.
        scene.backToMenu();
    }

    @Override
    public void onPauseRequested() {
        scene.backToMenu();
    }
}
