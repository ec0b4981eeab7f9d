/*
 * Buttons on the level map, whose touch behaviour is chosen by kind. Kind 0 shows an interstitial
 * carrying a TaggedDispatcher, kind 1 opens a shop overlay, and kind 2 offers a rewarded video
 * under a daily cap. Kind 3 scrolls the map one page back, and any other value scrolls it forward.
 * Every branch first passes the event to the base class, plays the cannon sound on a press when
 * cannonAudio is set, and returns true. Scrolling moves two scene actors together, and the scroll
 * listeners toggle scene.loaded so no new scroll starts while one runs.
 */
package app.game2;

import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.assets.GameAssets;
import app.easing.Easing;
import app.effects.Effect;
import app.effects.EffectSequence;
import app.effects.Keyframe2;
import app.effects.MoveEffect;
import app.input.TouchEvent;
import app.progress.ProgressHost;
import app.scene.Actor;
import app.sprites.ImageButton2;
import app.store.TaggedDispatcher;
import app.textures.Texture;
import app.textures.Texture2;

public final class LevelSelectButton extends ImageButton2 {
    public final LevelMapScene scene;
    /**
     * Selects the branch in onTouch. Values above 3 fall into the next-map branch.
     */
    public final int kind;

    /**
     * Places the button at the given x on the fixed row y 370.
     */
    public LevelSelectButton(LevelMapScene scene, float xPosition, Texture texture, ProgressHost context, int type) {
        super(xPosition, 370.0f, texture, context, 0);
        kind = type;
        this.scene = scene;
    }

    /**
     * Kind 1 sits at x 1080 and any other kind at x 120, both at y 180.
     */
    public LevelSelectButton(LevelMapScene scene, Texture texture, ProgressHost context, int type) {
        super(type == 1 ? 1080.0f : 120.0f, 180.0f, texture, context, 0);
        kind = type;
        this.scene = scene;
    }

    /**
     * Always builds a kind 2 button at the fixed spot (1120, 580) from a Texture2.
     */
    public LevelSelectButton(LevelMapScene scene, Texture2 texture2, ProgressHost context) {
        super(1120.0f, 580.0f, texture2, context);
        kind = 2;
        this.scene = scene;
    }

    @Override
    public final boolean onTouch(TouchEvent event, float xPosition, float yPosition) {
        switch (kind) {
            case 0: {
                GameAssets assets = scene.assets;
                super.onTouch(event, xPosition, yPosition);
                if (event.isActionUp()) {
                    assets.activity.logEvent("LEVEL_SELECT", "BACK_BUTTON");
                    assets.activity.showInterstitial(new TaggedDispatcher(this, 21), "LEVEL_SELECT_SCENE");
                } else if (event.isActionDown() && assets.cannonAudio != null) {
                    assets.cannonAudio.play();
                }
                return true;
            }
            case 1: {
                LevelMapScene host = scene;
                GameAssets assets = host.assets;
                super.onTouch(event, xPosition, yPosition);
                if (event.isActionUp()) {
                    assets.activity.logEvent("LEVEL_SELECT", "STORE_BUTTON");
                    assets.pauseAudio();
                    ScreenSize screenSize = host.screenSize;
                    GameAssets mapAssets = host.assets;
                    ProgressHost progress = host.host;
                    int mapId = host.currentMap;
                    // The shop overlay is built from the scene's own screen size, assets, progress
                    // host and current map. The scene is set as its close listener and parent,
                    // then marks it active, visible and blocking.
                    host.overlay = new ShopScreen(screenSize, mapAssets, progress, host, false, mapId, null, true);
                    host.overlay.closeListener = host;
                    host.overlay.parentScene = host;
                    host.activeOverlay = host.overlay;
                    host.overlayVisible = true;
                    host.overlayBlocking = true;
                } else if (event.isActionDown() && assets.cannonAudio != null) {
                    assets.cannonAudio.play();
                }
                return true;
            }
            case 2: {
                GameAssets assets = scene.assets;
                super.onTouch(event, xPosition, yPosition);
                if (event.isActionUp()) {
                    assets.activity.logEvent("LEVEL_SELECT", "REWARDED_BUTTON");
                    // Zeroing the hour, minute, second and millisecond fields moves the calendar
                    // to the start of the current day. Every tap on one day therefore passes the
                    // same timestamp into the preference key.
                    Calendar calendar = new GregorianCalendar();
                    calendar.set(11, 0);
                    calendar.set(12, 0);
                    calendar.set(13, 0);
                    calendar.set(14, 0);
                    Locale locale = Locale.US;
                    String key = androidx.core.app.b_2.j(calendar.getTimeInMillis(), "watchRewardedVideoCount-");
                    SharedPreferences prefs = (SharedPreferences) TaggedDispatcher.getInstance(assets.activity).payload;
                    // A missing count reads as 0. At 50 or more only a toast is shown; otherwise
                    // the rewarded video is requested with the scene as its target.
                    if (prefs.getInt(key, 0) >= 50) {
                        assets.activity.showToast(2131820954, 0);
                    } else {
                        assets.activity.showRewarded(scene, "LEVEL_SELECT");
                    }
                } else if (event.isActionDown()) {
                    // On a press the button pulses from scale 1.0 to 1.1 and back, 0.1 seconds
                    // each way.
                    Effect[] effects = {
                        new Keyframe2(0.1f, 1.0f, 1.1f),
                        new Keyframe2(0.1f, 1.1f, 1.0f)
                    };
                    addEffect(new EffectSequence(null, null, effects));
                    if (assets.cannonAudio != null) {
                        assets.cannonAudio.play();
                    }
                }
                return true;
            }
            case 3: {
                GameAssets assets = scene.assets;
                super.onTouch(event, xPosition, yPosition);
                if (event.isActionUp()) {
                    assets.activity.logEvent("LEVEL_SELECT", "PREVIOUS_MAP_BUTTON");
                    // The phase 0 listener keeps scene.loaded true while a scroll runs. A press
                    // during a scroll therefore changes neither the map index nor the actor
                    // positions.
                    if (!scene.loaded) {
                        scene.currentMap--;
                        Actor lockLayer = scene.lockLayer;
                        float startX = lockLayer.x;
                        // Both actors move 1200 to the right over 0.35 seconds with the shared
                        // easing. Only the listener with phase 0, on the lock layer, raises and
                        // clears the loaded flag.
                        MapScrollListener listener1 = new MapScrollListener(this, 0);
                        Easing easing = Easing.getInstance();
                        lockLayer.addEffect(new MoveEffect(0.35f, startX, startX + 1200.0f, listener1, easing, 1));
                        Actor mapScroller = scene.mapScroller;
                        float scrollerX = mapScroller.x;
                        MapScrollListener listener2 = new MapScrollListener(this, 1);
                        Easing easing2 = Easing.getInstance();
                        mapScroller.addEffect(new MoveEffect(0.35f, scrollerX, scrollerX + 1200.0f, listener2, easing2, 1));
                    }
                } else if (event.isActionDown() && assets.cannonAudio != null) {
                    assets.cannonAudio.play();
                }
                return true;
            }
            default: {
                GameAssets assets = scene.assets;
                super.onTouch(event, xPosition, yPosition);
                if (event.isActionUp()) {
                    assets.activity.logEvent("LEVEL_SELECT", "NEXT_MAP_BUTTON");
                    // This mirrors the previous-map branch: the index goes up by one and both
                    // actors move 1200 to the left over 0.35 seconds. MapScrollCallback instances
                    // take the place of MapScrollListener here.
                    if (!scene.loaded) {
                        scene.currentMap++;
                        Actor lockLayer = scene.lockLayer;
                        float startX = lockLayer.x;
                        MapScrollCallback scrollCallback1 = new MapScrollCallback(this, 0);
                        Easing easing = Easing.getInstance();
                        lockLayer.addEffect(new MoveEffect(0.35f, startX, startX - 1200.0f, scrollCallback1, easing, 1));
                        Actor mapScroller = scene.mapScroller;
                        float scrollerX = mapScroller.x;
                        MapScrollCallback scrollCallback2 = new MapScrollCallback(this, 1);
                        Easing easing2 = Easing.getInstance();
                        mapScroller.addEffect(new MoveEffect(0.35f, scrollerX, scrollerX - 1200.0f, scrollCallback2, easing2, 1));
                    }
                } else if (event.isActionDown() && assets.cannonAudio != null) {
                    assets.cannonAudio.play();
                }
                return true;
            }
        }
    }
}
