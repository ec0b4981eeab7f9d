/*
 * Checks the main menu's items and its back-key handling by tapping items chosen by their ID and
 * then stepping time. Settings, profile, store and more games each open as a child scene of the
 * menu, and closing any of them must restore menuScene as that child.
 * FirebaseRemoteConfig.getInstance returns one shared instance, so a value set in one test would
 * carry into the next; the @After clears reward_bonus_coin.
 */
package com.priveno.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priveno.extras.ConfirmButton;
import com.priveno.extras.ProfileBoardScene;
import com.priveno.extras.SettingAdjustScreen;
import com.priveno.extras.SettingsOkButton;
import com.priveno.jungleboyadventure.R;
import com.priveno.manager.SceneManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import util.PlayGamesPrefUtil;

@RunWith(RobolectricTestRunner.class)
public class MainMenuSceneTest extends ScreenTestBase {

    @After
    public void resetRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setValueForTest("reward_bonus_coin", null);
    }

    @Test
    public void playShowsLoadingScreenThenLevelSelect() throws Exception {
        MainMenuScene menu = menu();
        tap(item(menu, 0));
        // The loading scene is checked right after the tap and before any step, so it appears
        // within the tap itself.
        assertTrue(engine.getScene() instanceof LoadingScene);
        assertEquals(SceneManager.SceneType.SCENE_LOADING, scenes().getCurrentSceneType());
        assertTrue(texts(engine.getScene()).contains(activity.getString(R.string.tutorial)));
        step(0.3f);
        assertTrue(engine.getScene() instanceof LevelSelectScene);
        assertEquals(SceneManager.SceneType.SCENE_LEVEL_SELECT, scenes().getCurrentSceneType());
    }

    @Test
    public void menuButtonsOpenTheirScreensAndBackAsksAgainBeforeExit() throws Exception {
        MainMenuScene menu = menu();
        // Item 1 opens settings and item 2 the profile board; each OK or confirm button closes its
        // popup after a short step.
        tap(item(menu, 1));
        assertTrue(menu.getChildScene() instanceof SettingAdjustScreen);
        tap(find(menu.getChildScene(), SettingsOkButton.class));
        step(0.2f);
        assertSame(menu.menuScene, menu.getChildScene());
        tap(item(menu, 2));
        assertTrue(menu.getChildScene() instanceof ProfileBoardScene);
        tap(find(menu.getChildScene(), ConfirmButton.class));
        step(0.2f);
        assertSame(menu.menuScene, menu.getChildScene());

        // Item 8 is the store. The back key alone closes it and clears the menu's shopScreen
        // reference.
        tap(item(menu, 8));
        assertTrue(menu.getChildScene() instanceof StoreScene);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertSame(menu.menuScene, menu.getChildScene());
        assertNull(menu.shopScreen);

        // Item 12 opens more games, and its cancel button closes it with no step needed.
        tap(item(menu, 12));
        MoreGameScene more = (MoreGameScene) menu.getChildScene();
        tap(find(more, MoreGameCancelButton.class));
        assertSame(menu.menuScene, menu.getChildScene());

        // With no popup open, back does not exit. It sets exitPending and shows the press-again
        // toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        step(0.1f);
        assertEquals(activity.getString(R.string.pause_press_again_to_exit),
                ShadowToast.getTextOfLatestToast());
        assertTrue(menu.exitPending);
        // Idling the main looper for 1.1 s runs the delayed reset, so the press-again window lasts
        // no longer than that.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertFalse(menu.exitPending);
    }

    @Test
    public void rewardVideoAddsRemoteBonusToCoins() throws Exception {
        MainMenuScene menu = menu();
        // The bonus is set after the menu is built, so it takes effect when the reward arrives and
        // not at startup.
        FirebaseRemoteConfig.getInstance().setValueForTest("reward_bonus_coin", 70);
        PlayGamesPrefUtil.getInstance(activity).edit().putInt("coinsCollectedGP", 30).apply();
        // Item 7 plays the rewarded video, which here rewards within the tap, so 30 saved coins
        // plus the 70 bonus give 100.
        tap(item(menu, 7));
        step(0.5f);
        assertEquals(100, PlayGamesPrefUtil.getInstance(activity).getInt("coinsCollectedGP", 0));
        assertEquals("100", menu.coinText.getText().toString());
        assertEquals("You collected 70 bonus coins!", ShadowToast.getTextOfLatestToast());
    }
}
