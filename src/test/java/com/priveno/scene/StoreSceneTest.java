/*
 * Walks the store opened from the main menu through each kind of purchase: coin-priced items, the
 * rewarded-ad item and real-money coin packs. It checks the saved coin count, the bought flags and
 * the toasts. Coins are kept in PlayGamesPrefUtil under coinsCollectedGP and bought items in the
 * in_app_billing_prefs preferences. Coin packs go through BillingClient, which reports a payment
 * only after payNextPurchaseForTest. The steps run in a fixed order because each purchase spends
 * or adds to the balance that the next step checks.
 */
package com.priveno.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.PlayGamesPrefUtil;

@RunWith(RobolectricTestRunner.class)
public class StoreSceneTest extends ScreenTestBase {

    @After
    public void resetRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setValueForTest("reward_bonus_coin", null);
    }

    /**
     * Searches the entity tree depth-first and returns the first buy button with this itemIndex,
     * or null when none is found.
     */
    private static BuyButton buy(IEntity entity, int item) {
        if (entity instanceof BuyButton && ((BuyButton) entity).itemIndex == item) {
            return (BuyButton) entity;
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            BuyButton found = buy(entity.getChildByIndex(i), item);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int coins() {
        return PlayGamesPrefUtil.getInstance(activity).getInt("coinsCollectedGP", 0);
    }

    @Test
    public void coinItemsRewardedItemAndCoinPacks() throws Exception {
        // The coins are saved before the menu is built so that the store first shows 300.
        PlayGamesPrefUtil.getInstance(RuntimeEnvironment.getApplication()).edit().putInt("coinsCollectedGP", 300).apply();
        FirebaseRemoteConfig.getInstance().setValueForTest("reward_bonus_coin", 40);
        MainMenuScene menu = menu();
        tap(item(menu, 8));
        StoreScene store = (StoreScene) menu.getChildScene();
        assertTrue(texts(store).contains("Coins 300"));
        assertTrue(texts(store).containsAll(java.util.List.of("400 Coins", "$0.99", "10000 Coins", "$1.99")));
        SharedPreferences bought = activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);

        // strawberry, 250 coins: bought
        tap(buy(store, 1));
        step(0.1f);
        assertEquals(50, coins());
        assertTrue(bought.getBoolean("power", false));
        assertEquals("Purchased!", ShadowToast.getTextOfLatestToast());

        // lollipop, 300 coins: refused with 50
        tap(buy(store, 2));
        step(0.1f);
        assertEquals(50, coins());
        assertFalse(bought.getBoolean("bomb", false));
        assertEquals("You don't have enough coins.", ShadowToast.getTextOfLatestToast());

        // the rewarded item adds the remote bonus
        tap(buy(store, 0));
        step(0.2f);
        assertEquals(90, coins());
        assertTrue(texts(store).contains("Coins 90"));

        // a coin pack goes to billing, which answers unpaid
        tap(buy(store, 6));
        step(0.1f);
        assertEquals(90, coins());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));

        // paid, the 400-coin pack adds its coins
        BillingClient.payNextPurchaseForTest("mano.buy.400coins");
        tap(buy(store, 6));
        step(0.1f);
        assertEquals(490, coins());
        assertTrue(texts(store).contains("Coins 490"));

        // Closing the store also refreshes the menu's coin text to 490.
        tap(find(store, StoreCancelButton.class));
        assertSame(menu.menuScene, menu.getChildScene());
        assertNull(menu.shopScreen);
        assertEquals("490", menu.coinText.getText().toString());
    }
}
