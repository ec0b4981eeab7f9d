/*
 * Starts loading the interstitial and the rewarded ad once the AppLovin SDK reports it is
 * initialized; GameActivity waits for this before creating either.
 */
package com.priveno.jungleboyadventure;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final GameActivity activity;

    public SdkInitListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
        this.activity.loadInterstitial();
        this.activity.createRewardedAd();
    }
}
