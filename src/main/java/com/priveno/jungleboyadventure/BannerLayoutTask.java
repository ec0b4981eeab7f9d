/*
 * Re-lays out the existing banner with a new gravity. It hides the banner and stops auto refresh,
 * sets new layout params, then loads, shows and restarts refresh. It does nothing while bannerAd
 * is still null.
 */
package com.priveno.jungleboyadventure;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;

public final class BannerLayoutTask implements Runnable {
    public final GameActivity activity;
    public final int gravity;

    public BannerLayoutTask(GameActivity activity, int gravity) {
        this.activity = activity;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        if (activity.bannerAd != null) {
            activity.bannerAd.setVisibility(View.GONE);
            activity.bannerAd.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            activity.bannerAd.stopAutoRefresh();

            // Width is 70% of the camera's x span, used directly as pixels: xMin 0 and xMax 800
            // give 560.
            int adUnitWidth = (int) ((activity.camera.getXMax() - activity.camera.getXMin()) * 0.7F);
            // Height is the adaptive banner height, converted from dp to pixels.
            int adUnitHeight = AppLovinSdkUtils.dpToPx(GameActivity.instance, MaxAdFormat.BANNER.getAdaptiveSize(GameActivity.instance).getHeight());

            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                    adUnitWidth,
                    adUnitHeight,
                    gravity);

            activity.bannerAd.setLayoutParams(adParams);
            activity.bannerAd.loadAd();
            activity.bannerAd.setVisibility(View.VISIBLE);
            activity.bannerAd.startAutoRefresh();
        }
    }
}
