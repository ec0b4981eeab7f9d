/*
 * Creates the banner view and attaches a BannerAdListener. It adds the view over the activity's
 * content at the bottom centre, then starts refresh, shows it and loads the first ad. It stores
 * the view in activity.bannerAd, the field BannerLayoutTask later checks and repositions.
 */
package com.priveno.jungleboyadventure;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

public final class BannerSetupTask implements Runnable {
    public final GameActivity activity;

    public BannerSetupTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bannerAd = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", GameActivity.instance);
        activity.bannerAd.setListener(new BannerAdListener());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int adUnitHeight = AppLovinSdkUtils.dpToPx(GameActivity.instance, MaxAdFormat.BANNER.getAdaptiveSize(GameActivity.instance).getHeight());

        // The width wraps the ad, and the height is the adaptive banner height in pixels.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                adUnitHeight,
                Gravity.BOTTOM | Gravity.CENTER);
        // Adding a view to the activity is an Android UI operation, so run() has to execute on the
        // UI thread.
        activity.addContentView(activity.bannerAd, adParams);
        activity.bannerAd.setBackgroundColor(0x00000000);
        activity.bannerAd.startAutoRefresh();
        activity.bannerAd.setVisibility(View.VISIBLE);
        activity.bannerAd.loadAd();
    }
}
