/*
 * Reacts to the interstitial's lifecycle for GameActivity. Failed loads retry with a growing
 * delay, and a successful load resets the counter. A close or a display failure hands the scene
 * callback to the engine thread and requests the next ad. A close also records the time that
 * showInterstitial's interval check reads.
 */
package com.priveno.jungleboyadventure;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.andengine.engine.handler.timer.TimerHandler;

import java.util.concurrent.TimeUnit;

public final class InterstitialAdListener implements MaxAdListener {
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Third failure in a row: min(6, 3) = 3, so 2^3 = 8 seconds; from the sixth failure on,
        // every retry waits 64 seconds.
        this.activity.retryCount++;
        // exponential backoff, capped at 64 seconds
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, (double)
                Math.min(6, this.activity.retryCount)));
        new Handler().postDelayed(activity::requestInterstitial, delay);
    }

    public final GameActivity activity;

    public InterstitialAdListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        this.activity.retryCount = 0;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
        GameActivity activity = this.activity;

        // A one-shot 0.05-second timer; onInterstitialDisplayFailed unregisters it and asks the
        // scene to pause from the engine's update thread.
        activity.getEngine().registerUpdateHandler(new TimerHandler(0.05F, false, activity::onInterstitialDisplayFailed));

        activity.requestInterstitial();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
        GameActivity activity = this.activity;

        activity.getEngine().registerUpdateHandler(new TimerHandler(0.05F, false, activity::onInterstitialClosed));
        // This time is what showInterstitial subtracts from the clock to enforce the ads interval.
        activity.prefsHelper.edit().putLong("last_interstitial_shown", System.currentTimeMillis()).apply();
        Long.toString(activity.prefsHelper.getLong("last_interstitial_shown", 0L));

        activity.requestInterstitial();
    }
}
