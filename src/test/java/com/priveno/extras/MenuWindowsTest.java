/*
 * Checks the windows the main menu opens: the sale popup driven by the "sale" remote value, the
 * gift-code popup that credits coins and bombs, the settings sliders that save volumes to the
 * "sound" file and set the engine's managers, the profile board with its Play Games buttons, and a
 * bare ConfirmWindowBase. Remote values are set per test with FirebaseRemoteConfig.setValueForTest
 * and cleared after each one. Calling start() again within a test acts as a new launch over the
 * same saved preferences.
 */
package com.priveno.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priveno.GameTestBase;
import com.priveno.manager.ResourcesManager;
import com.priveno.scene.MainMenuScene;
import com.priveno.scene.StoreScene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import util.PlayGamesPrefUtil;
import util.SoundPrefUtil;

@RunWith(RobolectricTestRunner.class)
public class MenuWindowsTest extends GameTestBase {

    @After
    public void resetRemoteConfig() {
        // The remote config is a singleton that can outlive a test; clearing the values keeps a
        // sale or gift popup from covering the menu in later tests.
        FirebaseRemoteConfig.getInstance().setValueForTest("gift_code_new_one", null);
        FirebaseRemoteConfig.getInstance().setValueForTest("sale", null);
    }

    private MainMenuScene menu() {
        return (MainMenuScene) engine.getScene();
    }

    /** Starts to the menu; with the sale off, no popup shows over it. */
    private MainMenuScene startToFreeMenu() throws Exception {
        startToMenu();
        // The menu's own menuScene as its child scene means no popup is open over it.
        assertSame(menu().menuScene, menu().getChildScene());
        return menu();
    }

    private IEntity item(int id) {
        for (int i = 0; i < menu().menuScene.getChildCount(); i++) {
            IEntity e = menu().menuScene.getChildByIndex(i);
            // Items are matched by ID; the tests use 1 for the settings screen and 2 for the
            // profile board.
            if (e instanceof IMenuItem && ((IMenuItem) e).getID() == id) {
                return e;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /**
     * Only the down event goes through touch(); the move and up events take toX as a raw touch x
     * at the knob's height. The tests pass 0 and 1200 and expect the two ends of the volume range.
     */
    private void drag(IEntity knob, float toX) {
        touch(knob, TouchEvent.ACTION_DOWN);
        float y = knob.getSceneCenterCoordinates()[1];
        engine.onTouchEvent(TouchEvent.obtain(toX, y, TouchEvent.ACTION_MOVE, 0, null));
        engine.onTouchEvent(TouchEvent.obtain(toX, y, TouchEvent.ACTION_UP, 0, null));
    }

    @Test
    public void saleShowsOncePerStartWhileOnAndShopNowOpensStoreAndNoThanksCloses() throws Exception {
        startToMenu();
        assertSame(menu().menuScene, menu().getChildScene());

        // Turning the sale on and starting again shows the popup after 3 s, since the popup shows
        // only when the value is on at start.
        FirebaseRemoteConfig.getInstance().setValueForTest("sale", true);
        start();
        step(3f);
        assertTrue(menu().getChildScene() instanceof PopupSaleWindow);
        step(2.1f);
        tap(find(menu(), DeclineButton.class));
        assertSame(menu().menuScene, menu().getChildScene());

        // A second start with the sale still on shows the popup again, so declining it does not
        // hide it for later starts.
        start();
        step(3f);
        PopupSaleWindow sale = (PopupSaleWindow) menu().getChildScene();
        tap(find(sale, ShopNowButton.class));
        // Shop now opens the store as a child scene of the popup itself, not of the menu.
        assertTrue(sale.getChildScene() instanceof StoreScene);
    }

    @Test
    public void giftCodeGrantsCoinsAndBombsThenCloses() throws Exception {
        // Set before the first start, so the popup shows as soon as the menu does.
        FirebaseRemoteConfig.getInstance().setValueForTest("gift_code_new_one", 5000);
        startToMenu();
        assertTrue(menu().getChildScene() instanceof PopupGiftCodeWindow);
        // After about 3 s the code is redeemed: 5000 coins and 5 bombs are saved, the popup closes
        // and the menu's coin label reads 5000.
        step(3.1f);
        PlayGamesPrefUtil wallet = PlayGamesPrefUtil.getInstance(activity);
        assertEquals(5000, wallet.getInt("coinsCollectedGP", 0));
        assertEquals(5, wallet.getInt("bombBonus", 0));
        assertSame(menu().menuScene, menu().getChildScene());
        assertEquals("5000", menu().coinText.getText().toString());

        // A new start with the same code shows no popup and leaves the coins at 5000, so a code is
        // granted once.
        start();
        step(3f);
        assertSame(menu().menuScene, menu().getChildScene());
        assertEquals(5000, wallet.getInt("coinsCollectedGP", 0));
    }

    @Test
    public void settingsSlidersSaveAndSetVolumes() throws Exception {
        startToFreeMenu();
        tap(item(1));
        SettingAdjustScreen settings = (SettingAdjustScreen) menu().getChildScene();
        drag(find(settings, SoundVolumeSlider.class), 0);
        drag(find(settings, MusicVolumeSlider.class), 1200);
        SoundPrefUtil prefs = SoundPrefUtil.getInstance(activity);
        // A default of -1 makes a missing key fail instead of matching 0.
        assertEquals(0f, prefs.getFloat("sound_effects", -1f), 0.001f);
        assertEquals(1f, prefs.getFloat("sound_music", -1f), 0.001f);
        // The engine's master volumes follow the saved values at once, without needing OK.
        assertEquals(0f, engine.getSoundManager().getMasterVolume(), 0.001f);
        assertEquals(1f, engine.getMusicManager().getMasterVolume(), 0.001f);

        tap(find(settings, SettingsOkButton.class));
        step(0.3f);
        assertSame(menu().menuScene, menu().getChildScene());
    }

    @Test
    public void profileBoardReportsPlayGamesUnavailableAndConfirmCloses() throws Exception {
        startToFreeMenu();
        // Under the test neither Play Games button can sign in, so each shows the same toast; the
        // reset keeps the second check from reading the first toast.
        tap(item(2));
        ProfileBoardScene board = (ProfileBoardScene) menu().getChildScene();
        tap(find(board, LeaderboardButton.class));
        assertEquals("Play Games sign-in is unavailable", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(find(board, AchievementsButton.class));
        assertEquals("Play Games sign-in is unavailable", ShadowToast.getTextOfLatestToast());

        tap(find(board, ConfirmButton.class));
        step(0.3f);
        assertSame(menu().menuScene, menu().getChildScene());
    }

    @Test
    public void confirmWindowButtonsClose() throws Exception {
        MainMenuScene menu = startToFreeMenu();
        for (Class<? extends IEntity> button : new Class[]{ConfirmWindowOkButton.class, ConfirmWindowCancelButton.class}) {
            // A new window each pass, since the previous one is detached by its button. Positioned
            // at 600, 500 so the tap lands on it; after either button the window is detached and
            // the menu keeps no touch areas of its own.
            ConfirmWindowBase window = new ConfirmWindowBase(ResourcesManager.getInstance().vbom, menu, new Entity());
            window.setPosition(600, 500);
            menu.attachChild(window);
            tap(find(window, button));
            assertNull(window.getParent());
            assertEquals(0, menu.getTouchAreas().size());
        }
    }
}
