/*
 * Drives the game to each place it meets an outside service and checks what the SDK objects
 * record. This covers the app-open ad on return to the front, rewarded ads for coins and revives,
 * interstitials held back by ads_interval, the banner's placement per screen, analytics level
 * events, the remote bullet price and a coin-pack purchase that ends cancelled. Helpers pick
 * logged analytics events by name, read the coin total from the "play_games" file, and search the
 * scene tree for sprites, buttons and windows. Remote values are set per test and cleared after
 * it.
 */
package com.priveno.jungleboyadventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priveno.GameTestBase;
import com.priveno.extras.LevelCompleteWindow;
import com.priveno.extras.LevelCompleteNextLevelButton;
import com.priveno.extras.BonusCoinsButton;
import com.priveno.manager.AppOpenManager;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.BuyButton;
import com.priveno.scene.ChooseLevelButton;
import com.priveno.scene.GameScene;
import com.priveno.scene.MainMenuScene;
import com.priveno.scene.RespawnScene;
import com.priveno.scene.ReviveButton;
import com.priveno.scene.ActionPad;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import util.LevelPrefUtil;
import util.PlayGamesPrefUtil;

/** The service side of the game: ads, analytics, remote config and billing, seen through the program. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends GameTestBase {

    @After
    public void resetRemoteConfig() {
        // The remote config is a singleton; clearing these keeps a changed price or interval from
        // reaching later tests.
        FirebaseRemoteConfig.getInstance().setValueForTest("bullet_coin_price", null);
        FirebaseRemoteConfig.getInstance().setValueForTest("ads_interval", null);
    }

    private List<Bundle> events(String name) {
        // Events keep their logged order, so a test counts them before an action and reads the new
        // one at that index after it.
        List<Bundle> found = new ArrayList<>();
        for (Pair<String, Bundle> event : FirebaseAnalytics.getInstance(activity).getLoggedEvents()) {
            if (event.first.equals(name)) {
                found.add(event.second);
            }
        }
        return found;
    }

    private int coins() {
        return PlayGamesPrefUtil.getInstance(activity).getInt("coinsCollectedGP", 0);
    }

    private int bannerGravity() {
        return ((FrameLayout.LayoutParams) activity.bannerAd.getLayoutParams()).gravity;
    }

    /**
     * Depth-first and the root itself included; unlike find, it walks only attached children and
     * not child scenes, so callers pass the child scene directly.
     */
    private static <T extends IEntity> List<T> all(IEntity entity, Class<T> type, List<T> found) {
        if (type.isInstance(entity)) {
            found.add(type.cast(entity));
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            all(entity.getChildByIndex(i), type, found);
        }
        return found;
    }

    /**
     * The first sprite in depth-first order that uses the region, or null; callers then fail on
     * the null.
     */
    private static Sprite sprite(IEntity entity, ITextureRegion region) {
        for (Sprite sprite : all(entity, Sprite.class, new ArrayList<>())) {
            if (sprite.getTextureRegion() == region) {
                return sprite;
            }
        }
        return null;
    }

    /** Loads the level as level select does and waits until its countdown has passed. */
    private GameScene level(int level) {
        scenes().loadGameScene(engine, level);
        step(3.5f);
        return (GameScene) engine.getScene();
    }

    /** Puts the player at the level's flag and waits for the level-complete window. */
    private LevelCompleteWindow finish(GameScene game) {
        Sprite flag = sprite(game, ResourcesManager.getInstance().flag1_region);
        // Pixels over 32 give metres for the body; any offset that puts the player on the flag
        // ends the level.
        game.player.getBody().setTransform((flag.getX() + 5) / 32f, flag.getY() / 32f, 0);
        for (int i = 0; i < 600 && find(game, LevelCompleteWindow.class) == null; i++) {
            step(1 / 60f);
        }
        return find(game, LevelCompleteWindow.class);
    }

    /** Opens the store from the main menu and returns the buy button of the item. */
    private BuyButton storeItem(int itemIndex) throws Exception {
        startToMenu();
        MainMenuScene menu = (MainMenuScene) engine.getScene();
        for (int i = 0; i < menu.menuScene.getMenuItemCount(); i++) {
            // ID 8 opens the store as the menu's child scene; the tests use item 0 to watch a
            // rewarded ad and item 6 for a coin pack.
            if (menu.menuScene.getMenuItem(i).getID() == 8) {
                tap(menu.menuScene.getMenuItem(i));
            }
        }
        for (BuyButton button : all(menu.getChildScene(), BuyButton.class, new ArrayList<>())) {
            if (button.itemIndex == itemIndex) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void appOpenAdShowsWhenTheGameComesBackToTheFront() throws Exception {
        start();
        // start() already loads an app-open ad; pausing and stopping keeps it unused.
        AppOpenAd loaded = activity.appOpenManager.appOpenAd;
        assertNotNull(loaded);
        controller.pause().stop();
        assertSame(loaded, activity.appOpenManager.appOpenAd);
        controller.restart().start();
        // The loaded ad was shown and dismissed, and a fresh one fetched for the next time.
        assertNotNull(activity.appOpenManager.appOpenAd);
        assertNotSame(loaded, activity.appOpenManager.appOpenAd);
        // The flag is back to false once the ad was dismissed.
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void rewardedAdGrantsCoinsOnlyWhenItWasShown() throws Exception {
        BuyButton watch = storeItem(0);
        tap(watch);
        step(0.2f);
        // The first tap shows the loaded ad, credits 50 coins and reports them in a toast.
        assertEquals(50, coins());
        assertEquals(activity.getString(R.string.msg_got_rewarded_coins, 50), ShadowToast.getTextOfLatestToast());

        // No ad ready: the show fails, nothing is granted and a new ad is requested.
        activity.rewardedAd = MaxRewardedAd.getInstance("unit", activity);
        // Counted before the tap so the assertion below sees only this tap's request.
        int asked = events("show_rewarded").size();
        tap(watch);
        step(0.2f);
        assertEquals(asked + 1, events("show_rewarded").size());
        assertEquals(50, coins());
        assertTrue(activity.rewardedAd.isReady());
    }

    @Test
    public void rewardedAdRevivesThePlayer() throws Exception {
        startToMenu();
        GameScene game = level(1);
        // Keeps x and moves the body to y = -3 metres, out of the level, so 2 s later a
        // RespawnScene is the game's child scene.
        game.player.getBody().setTransform(game.player.getBody().getPosition().x, -3, 0);
        step(2f);
        RespawnScene respawn = (RespawnScene) game.getChildScene();
        tap(find(respawn, ReviveButton.class));
        step(0.2f);
        assertNull(game.getChildScene());
        assertFalse(game.player.dead);
        // The revive closes the respawn scene, brings the player back and puts the HUD at y 0
        // again.
        assertEquals(0, engine.getCamera().getHUD().getY(), 0);
    }

    @Test
    public void interstitialShowsBetweenLevelsUnlessARewardedAdWasJustSeen() throws Exception {
        // An interval of 0 lets every interstitial through on time; gameRated keeps the rate
        // window from covering the level-complete buttons.
        FirebaseRemoteConfig.getInstance().setValueForTest("ads_interval", 0);
        startToMenu();
        LevelPrefUtil.getInstance(activity).edit().putBoolean("gameRated", true).apply();
        int shown = events("show_interstitial").size();
        scenes().loadLevelSelectScene(engine);
        step(0.3f);
        ChooseLevelButton first = null;
        for (ChooseLevelButton button : all(engine.getScene(), ChooseLevelButton.class, new ArrayList<>())) {
            // The button with the lowest levelIndex, which is the level-select entry to level 1.
            if (first == null || button.levelIndex < first.levelIndex) {
                first = button;
            }
        }
        tap(first);
        step(0.2f);
        // The tap logs an interstitial with placement "LevelSelect" and saves the time it showed.
        assertEquals("LevelSelect", events("show_interstitial").get(shown).getString("placement"));
        assertTrue(activity.prefsHelper.getLong("last_interstitial_shown", 0) > 0);
        step(3.5f);
        LevelCompleteWindow window = finish((GameScene) engine.getScene());
        step(2.6f);
        tap(find(window, LevelCompleteNextLevelButton.class));
        step(0.3f);
        assertEquals("NextLevel", events("show_interstitial").get(shown + 1).getString("placement"));
        step(3.5f);
        GameScene game = (GameScene) engine.getScene();
        assertEquals(2, game.currentLevel);

        // The double-coins bonus is a rewarded ad; the next interstitial is held back for pause_ads_interval (17 s) after it.
        window = finish(game);
        step(2.6f);
        int coins = coins();
        tap(find(window, BonusCoinsButton.class));
        step(0.2f);
        assertEquals(coins + 60, coins());
        tap(find(window, LevelCompleteNextLevelButton.class));
        step(0.3f);
        // Only two interstitials were logged since the start, so the third next-level tap, right
        // after the bonus ad, showed none.
        assertEquals(shown + 2, events("show_interstitial").size());
        assertEquals(3, ((GameScene) engine.getScene()).currentLevel);
    }

    @Test
    public void bannerMovesWithTheScreen() throws Exception {
        startToMenu();
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        // In the menu the banner sits at the bottom, centred across.
        assertEquals(Gravity.BOTTOM, bannerGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(Gravity.CENTER_HORIZONTAL, bannerGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        scenes().loadGameScene(engine, 1);
        // Loading a level moves the banner to the top right at once, without stepping the engine,
        // and it stays visible.
        assertEquals(Gravity.TOP | Gravity.RIGHT, bannerGravity());
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        scenes().loadLevelSelectScene(engine);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, bannerGravity());
    }

    @Test
    public void levelStartAndEndAreLogged() throws Exception {
        startToMenu();
        GameScene game = level(1);
        // The latest level_start event carries the level as an int, and the user property holds it
        // as the text "1".
        Bundle start = events("level_start").get(events("level_start").size() - 1);
        assertEquals(1, start.getInt("level"));
        assertEquals("1", FirebaseAnalytics.getInstance(activity).getUserProperties().get("level"));
        int ups = events("level_up").size();
        finish(game);
        assertEquals(ups + 1, events("level_up").size());
        // Finishing logs one level_up whose level is stored as a long.
        assertEquals(1, events("level_up").get(ups).getLong("level"));
    }

    @Test
    public void remoteBulletPriceIsWhatAShotCosts() throws Exception {
        FirebaseRemoteConfig.getInstance().setValueForTest("bullet_coin_price", 7);
        startToMenu();
        PlayGamesPrefUtil.getInstance(activity).edit().putInt("coinsCollectedGP", 100).apply();
        GameScene game = level(1);
        ActionPad actions = find(engine.getCamera().getHUD(), ActionPad.class);
        // The coin-shot button's label shows the remote price.
        assertTrue(texts(actions).contains("-7"));
        touch(sprite(actions, ResourcesManager.getInstance().shot_by_coin_button_region), TouchEvent.ACTION_DOWN);
        // 100 seeded coins minus a price of 7 gives 93 after one press.
        assertEquals(93, game.coinsCollected);

        // An interstitial shows only once ads_interval ms have passed since the last one.
        long justShown = System.currentTimeMillis() - 1000;
        activity.prefsHelper.edit().putLong("last_interstitial_shown", justShown).apply();
        activity.showInterstitial(null, "Test");
        step(0.1f);
        // With the interval at its default, a show one second after the last leaves the saved time
        // unchanged; with an interval of 0 a new time is written.
        assertEquals(justShown, activity.prefsHelper.getLong("last_interstitial_shown", 0));
        FirebaseRemoteConfig.getInstance().setValueForTest("ads_interval", 0);
        activity.showInterstitial(null, "Test");
        step(0.1f);
        assertNotEquals(justShown, activity.prefsHelper.getLong("last_interstitial_shown", 0));
    }

    @Test
    public void coinPackEndsUnpaidWithItsMessage() throws Exception {
        tap(storeItem(6));
        step(0.1f);
        // Billing reports USER_CANCELED, the toast appends that code to its message and no coins
        // are added.
        assertEquals("Error purchasing: " + BillingClient.USER_CANCELED, ShadowToast.getTextOfLatestToast());
        assertEquals(0, coins());
    }
}
