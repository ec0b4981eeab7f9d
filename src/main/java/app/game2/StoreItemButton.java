/*
 * Each button stands for one index into the ShopScreen's parallel arrays productIds, buttonLabels,
 * coinAmounts and itemTypes. A touch-down marks it pressed, sets the store's scrollable flag and
 * registers a DelayAction of 0.3 with an EventDispatcher. The buy logic runs only on a touch-up
 * while pressed and scrollable are both still true, so anything that clears scrollable before
 * release stops the action. A non-null product id leads to a rewarded video or the billing client.
 * A null id leads to a coin purchase stored in preferences.
 */
package app.game2;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.priveno.jungleboyadventure.R;

import app.ui.ImageButton2;

import app.textures.Texture;

import app.graphics.ProgressHost;

import app.input.TouchEvent;

import app.timer.DelayAction;

import app.physics.dispatch.EventDispatcher;

import app.store.BillingClient;

import app.assets.GameAssets;

/**
 * Store item button: buys an item with coins, starts an in-app purchase
 * or opens a rewarded video.
 */
public final class StoreItemButton extends ImageButton2 {

    public final ShopScreen store;
    public final SharedPreferences preferences;
    public final int itemIndex;
    public boolean pressed = false;

    public StoreItemButton(ShopScreen store,
                           float x, float y, Texture texture,
                           ProgressHost assetManager, int itemIndex,
                           SharedPreferences preferences) {
        super(x, y, texture, assetManager, 0);
        this.store = store;
        this.itemIndex = itemIndex;
        this.preferences = preferences;
    }

    @Override
    public final boolean onTouch(TouchEvent event, float localX, float localY) {
        ShopScreen s = this.store;
        String[] productIds = s.productIds;
        GameAssets assets = s.gameScreen;

        if (event.isDown()) {
            pressed = true;
            s.scrollable = true;
            registerTimer(new DelayAction(0.3f, false,
                    new EventDispatcher(this, 24)));

        } else if (event.isUp() && pressed && s.scrollable) {
            if (assets.cannonAudio != null) assets.cannonAudio.play();

            // itemIndex must be within productIds and the other parallel arrays, or indexing
            // throws.
            String productId = productIds[itemIndex];
            if (productId != null) {
                // Exactly this id string opens a rewarded ad for the store; any other non-null id
                // is treated as a billing product.
                if (productId.equals("WATCH_VIDEO_REWARDED")) {
                    s.gameScreen.activity.showRewardedAd(s, "STORE_SCREEN");
                } else {
                    BillingClient helper = s.gameScreen.activity.billingHelper;
                    if (helper != null) {
                        // The connection request comes before the ready and purchasing checks
                        // below. A client that is missing, not ready or already purchasing makes
                        // this tap show the unavailable message instead.
                        helper.ensureConnected();
                    }
                    Bundle params = new Bundle();
                    params.putString("item_id", s.buttonLabels[itemIndex]);
                    if (helper == null || !helper.ready || helper.purchasing) {
                        s.gameScreen.activity.showMessage(1,
                                s.gameScreen.activity.getString(R.string.message_unavailable));
                    } else {
                        try {
                            // The flag is set on the static GameAssets.instance, not on
                            // s.gameScreen, and before launchPurchase, so it is already set when
                            // the purchase flow starts.
                            GameAssets.instance.activity.skipNextResume = true;
                            helper.launchPurchase(s.gameScreen.activity, productIds[itemIndex],
                                    s.gameScreen.activity.purchaseListener);
                        } catch (IllegalStateException e) {
                            s.gameScreen.activity.showMessage(0,
                                    "Please retry in a few seconds.");
                        }
                    }
                }
            } else {
                int cost = s.coinAmounts[itemIndex];
                // Worked case: with 250 coins and a cost of 100, the balance becomes 150. It is
                // saved under coinsCollectedGP in the store's prefs and shown in coinsLabel, and
                // the item's itemTypes key is set to true in this button's own preferences. With
                // 90 coins nothing changes and the not-enough message is shown.
                if (s.coinsCollected >= cost) {
                    s.coinsCollected -= cost;
                    ((SharedPreferences) s.prefs.sharedPreferences)
                            .edit().putInt("coinsCollectedGP", s.coinsCollected).apply();
                    s.coinsLabel.setText(assets.activity.getString(R.string.coins_display)
                            + " " + s.coinsCollected);
                    preferences.edit().putBoolean(s.itemTypes[itemIndex], true).apply();
                    s.gameScreen.activity.showMessage(1,
                            s.gameScreen.activity.getString(R.string.message_purchased));
                    Bundle params = new Bundle();
                    params.putString("item_id", s.buttonLabels[itemIndex]);
                } else {
                    s.gameScreen.activity.showMessage(1,
                            s.gameScreen.activity.getString(R.string.message_not_enough));
                }
            }

        } else if (event.action == 4) {
            // Actions 4 and 3 only clear pressed, so a later touch-up without a fresh touch-down
            // buys nothing.
            pressed = false;
        } else if(event.action == 3) {
        	pressed = false;
        }

        // super.onTouch runs for every event after the handling above, and true marks the event as
        // consumed.
        super.onTouch(event, localX, localY);
        return true;
    }
}
