/*
 * Listens for MAX interstitial events and also handles in-app purchase results for the activity. A
 * load failure increments activity.retryCount and schedules a retry through ActorHolder with an
 * exponential delay, and a successful load resets the count. When an interstitial is hidden or
 * fails to display, a short DelayAction is scheduled on the game scene and a new interstitial is
 * requested; on hide, the show time is also saved. onPurchaseFinished grants coins, premium status
 * or world unlocks by product id, consumes the consumable products and refreshes the shop coin
 * label.
 */
package app.ui2;

import app.tasks.ActionTask;

import app.assets.GameAssets;
import app.game2.LevelScreen;
import app.game2.ShopScreen;
import app.store.BillingResult2;
import app.store.PurchaseInfo;
import app.store.TaggedDispatcher;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.priveno.jungleboyadventure.GameActivity;

import app.actions.DelayAction;
import app.holders.ActorHolder;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class InterstitialAdListener implements MaxAdListener {
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // This counter is shared with onAdLoaded, which resets it to zero.
        this.activity.retryCount++;
        // exponential backoff, capped at 64 seconds
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, (double)
                Math.min(6, this.activity.retryCount)));
        // A Handler built without a looper binds to the calling thread's looper, so this callback
        // must arrive on a thread that has one.
        new Handler().postDelayed(new ActorHolder(this, 4), delay);
    }

    public final GameActivity activity;

    /**
     * Nothing happens when billingHelper is null, and a non-zero response code only passes an
     * error message to showPurchaseError without granting anything.
     */
    public void onPurchaseFinished(BillingResult2 result, PurchaseInfo purchase) {
        FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
        Objects.toString(result);
        Objects.toString(purchase);
        if (this.activity.billingHelper != null) {
            // Response code 0 counts as success, and only then is the purchase's productId read.
            if (result.responseCode == 0) {
                String productId = purchase.productId;
                Bundle bundle = new Bundle();
                // Each coin pack adds its amount to the stored coinsCollectedGP total; for
                // example, a stored 250 plus the 4000 pack becomes 4250.
                if (productId.equals("mano.buy.4000coins")) {
                    ((SharedPreferences) this.activity.prefsHelper.payload).edit().putInt("coinsCollectedGP", ((SharedPreferences) this.activity.prefsHelper.payload).getInt("coinsCollectedGP", 0) + 4000).apply();
                    // The live level screen total is raised and redrawn only when such a screen
                    // exists and hasSavedState is false; otherwise only the stored value changes.
                    LevelScreen coinsCollected = GameAssets.instance.seaBackTexture;
                    if (coinsCollected != null && !GameAssets.instance.hasSavedState) {
                        coinsCollected.totalCoins += 4000;
                        coinsCollected.refreshCoinText();
                    }
                    GameActivity.markPremium(this.activity);
                    // The pack is consumed through billingHelper, and the result is reported to
                    // activityResultListener.
                    this.activity.billingHelper.consume(purchase, this.activity.activityResultListener);
                } else if (productId.equals("com.priveno1.removeads")) {
                    // The remove-ads product only sets premium status and is not consumed.
                    GameActivity.markPremium(this.activity);
                } else if (productId.equals("show_hidden_blocks")) {
                    // This product is consumed with no other grant in this handler.
                    this.activity.billingHelper.consume(purchase, this.activity.activityResultListener);
                } else if (productId.equals("mano.buy.1000coins")) {
                    // For this pack, consumption is requested before the coins are credited; the
                    // other coin packs credit first.
                    this.activity.billingHelper.consume(purchase, this.activity.activityResultListener);
                    GameActivity.markPremium(this.activity);
                    ((SharedPreferences) this.activity.prefsHelper.payload).edit().putInt("coinsCollectedGP", ((SharedPreferences) this.activity.prefsHelper.payload).getInt("coinsCollectedGP", 0) + 1000).apply();
                    LevelScreen coinsCollected2 = GameAssets.instance.seaBackTexture;
                    if (coinsCollected2 != null && !GameAssets.instance.hasSavedState) {
                        coinsCollected2.totalCoins += 1000;
                        coinsCollected2.refreshCoinText();
                    }
                } else if (productId.equals("mano.buy.10000coins")) {
                    GameActivity.markPremium(this.activity);
                    ((SharedPreferences) this.activity.prefsHelper.payload).edit().putInt("coinsCollectedGP", ((SharedPreferences) this.activity.prefsHelper.payload).getInt("coinsCollectedGP", 0) + 10000).apply();
                    LevelScreen coinsCollected3 = GameAssets.instance.seaBackTexture;
                    if (coinsCollected3 != null && !GameAssets.instance.hasSavedState) {
                        coinsCollected3.totalCoins += 10000;
                        coinsCollected3.refreshCoinText();
                    }
                    this.activity.billingHelper.consume(purchase, this.activity.activityResultListener);
                } else if (productId.equals("mano.buy.400coins")) {
                    ((SharedPreferences) this.activity.prefsHelper.payload).edit().putInt("coinsCollectedGP", ((SharedPreferences) this.activity.prefsHelper.payload).getInt("coinsCollectedGP", 0) + 400).apply();
                    LevelScreen coinsCollected4 = GameAssets.instance.seaBackTexture;
                    if (coinsCollected4 != null && !GameAssets.instance.hasSavedState) {
                        coinsCollected4.totalCoins += 400;
                        coinsCollected4.refreshCoinText();
                    }
                    this.activity.billingHelper.consume(purchase, this.activity.activityResultListener);
                } else if (productId.equals("unlock_world_2")) {
                    // World unlocks are saved with commit, which writes synchronously, while coin
                    // totals use apply. The key index is one below the world number, so world 2
                    // sets world_unlocked1.
                    this.activity.billingPrefs.edit().putBoolean("world_unlocked1", true).commit();
                } else if (productId.equals("unlock_world_3")) {
                    this.activity.billingPrefs.edit().putBoolean("world_unlocked2", true).commit();
                } else if (productId.equals("unlock_world_4")) {
                    this.activity.billingPrefs.edit().putBoolean("world_unlocked3", true).commit();
                }
                // After any successful purchase, including an unknown product id, the shop coin
                // label is refreshed if a shop screen exists.
                ShopScreen cameraHelper = GameAssets.instance.cameraHelper;
                if (cameraHelper != null) {
                    cameraHelper.refreshCoinLabel();
                    return;
                }
                return;
            }
            // The result's string form is appended to the error text.
            this.activity.showPurchaseError("Error purchasing: " + result);
        }
    }

    public InterstitialAdListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A successful load resets the backoff, so the next failure waits only 2 s again.
        this.activity.retryCount = 0;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
        GameActivity activity = this.activity;

        // ActionTask code 8 is deferred by 0.05 on the game scene's schedule instead of running
        // inside the SDK callback.
        activity.gameScene.schedule(new DelayAction(0.05F, false, new ActionTask(this, 8
        )));

        // A replacement interstitial is requested right away.
        activity.requestInterstitial();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
        GameActivity activity = this.activity;

        // Unlike the display-failure path, hiding schedules a TaggedDispatcher with code 8, and
        // then stores the hide time in milliseconds as last_interstitial_shown.
        activity.gameScene.schedule(new DelayAction(0.05F, false, new TaggedDispatcher(this, 8
        )));
        ((SharedPreferences) activity.prefsHelper.payload).edit().putLong("last_interstitial_shown", System.currentTimeMillis()).apply();
        Long.toString(((SharedPreferences) activity.prefsHelper.payload).getLong("last_interstitial_shown", 0L));

        activity.requestInterstitial();
    }
}
