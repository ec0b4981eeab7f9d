/*
 * Receives banner ad events for the MaxAdView built in BannerSetupTask. Every callback either has
 * an empty body or only copies GameActivity.firebaseAnalytics into a local, so no banner event
 * changes any state.
 */
package com.priveno.jungleboyadventure;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class BannerAdListener implements MaxAdViewAdListener {
    @Override
    public void onAdDisplayed(MaxAd ad) {
        FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
    }

    /**
     * A failed load triggers nothing here, and the banner stays as it was configured.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }
}
