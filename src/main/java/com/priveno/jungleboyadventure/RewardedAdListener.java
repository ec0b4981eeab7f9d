/*
 * Feeds rewarded-ad events back into GameActivity's shared fields. onUserRewarded sets rewardState
 * to 2, and on close a 0.05-second engine timer lets onRewardedAdClosed report success or failure
 * from that state. Failed loads retry with a delay that doubles with each failure up to 64 seconds
 * and resets on a successful load.
 */
package com.priveno.jungleboyadventure;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.andengine.engine.handler.timer.TimerHandler;

import java.util.concurrent.TimeUnit;

public final class RewardedAdListener implements MaxRewardedAdListener {
    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
        GameActivity activity = this.activity;

        activity.getEngine().registerUpdateHandler(new TimerHandler(0.05F, false, activity::onRewardedAdClosed));
        // The rewarded ad also stamps the interstitial time, so the next interstitial waits the
        // full ads interval.
        activity.prefsHelper.edit().putLong("last_interstitial_shown", System.currentTimeMillis()).apply();


        activity.requestRewardedAd();

    }


    @Override
    public void onAdLoaded(MaxAd ad) {
        activity.pendingRequest = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Second failure in a row: 2^2 = 4 seconds before requestRewardedAd runs again.
        this.activity.pendingRequest++;
        // exponential backoff, capped at 64 seconds
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, (double)
                Math.min(6, this.activity.pendingRequest)));

        new Handler().postDelayed(activity::requestRewardedAd, delay);
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    public final GameActivity activity;

    public RewardedAdListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A display failure reaches the listener at once, on this callback's thread, instead of
        // going through the engine timer.
        if (activity.rewardCallback != null) {
            activity.rewardCallback.onRewardShowFailed();
        }

        this.activity.requestRewardedAd();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        activity.rewardState = 2;
    }


}
