/*
 * Loads and shows a landscape App Open ad for the game activity. fetchAd starts a load on the UI
 * thread unless a usable ad is already held. The load callback stores the ad with its load time,
 * and isAdAvailable treats an ad as usable only while it is under four hours old.
 * showAdIfAvailable shows a held ad or else starts a fetch, and dismissing a shown ad drops it and
 * begins the next fetch. On API 29 and above the instance registers for activity lifecycle
 * callbacks, so myApplication follows whichever activity starts or resumes.
 */
package com.priveno.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.priveno.jungleboyadventure.GameActivity;

import java.util.Date;

/** Prefetches App Open Ads. */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

  private static final String LOG_TAG = "AppOpenManager";
  private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

  /**
   * Static, so it is shared by every instance. It is set when the SDK reports the ad shown and
   * cleared on dismissal, which keeps showAdIfAvailable from showing a second ad over the first.
   */
  public static boolean isShowingAd;

  public GameActivity myApplication;

  public AppOpenAd appOpenAd = null;
  /**
   * Milliseconds since the epoch when the held ad loaded; it stays 0 until the first load
   * succeeds.
   */
  public long loadTime = 0L;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;

  public AppOpenManager(GameActivity myApplication) {
    this.myApplication = myApplication;
    // Activity.registerActivityLifecycleCallbacks exists only from API 29 (Q). On older devices
    // myApplication stays the activity given to the constructor.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
      this.myApplication.registerActivityLifecycleCallbacks(this);
    }
  }

  /** Request an ad */
  public void fetchAd() {
    // Have unused ad, no need to fetch another.
    if (isAdAvailable()) {
      Log.w(LOG_TAG, "Available Fetch");
      return;
    }
    Log.w(LOG_TAG, "Start Fetch");

    // Each fetch replaces the callback field. A failed load leaves appOpenAd unchanged, so the
    // next showAdIfAvailable or fetchAd call tries again.
    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {
          @Override
          public void onAdLoaded(AppOpenAd ad) {
            AppOpenManager.this.appOpenAd = ad;
            AppOpenManager.this.loadTime = (new Date()).getTime();
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {}
        };
    AdRequest request = getAdRequest();
    // runOnUiThread runs the load at once when already on the UI thread and posts it otherwise, so
    // the ad may arrive after this method returns.
    myApplication
        .runOnUiThread (
          () ->
              AppOpenAd.load(
                  myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback));
  }

  /** Creates and returns ad request. */
  private AdRequest getAdRequest() {
    return new AdRequest.Builder().build();
  }

  /** Utility method to check if ad was loaded more than n hours ago. */
  private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
    // With numHours 4 the limit is 14,400,000 ms. An ad loaded 3 hours ago gives 10,800,000 and
    // passes; one loaded 5 hours ago gives 18,000,000 and fails.
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    return (dateDifference < (numMilliSecondsPerHour * numHours));
  }

  /** Check if ad exists and can be shown. */
  public boolean isAdAvailable() {
    Log.w(LOG_TAG, "Available");
    return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
  }

  /** Shows the ad if one isn't already showing. */
  public void showAdIfAvailable() {
    Log.w(LOG_TAG, "Available Show");
    // Only show ad if there is not already an app open ad currently showing
    // and an ad is available.
    if (!isShowingAd && isAdAvailable()) {
      FullScreenContentCallback fullScreenContentCallback =
          new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              // Nulling the ad before fetchAd makes isAdAvailable false, so the fetch really
              // requests a new ad instead of returning early.
              appOpenAd = null;
              isShowingAd = false;
              fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {}

            @Override
            public void onAdShowedFullScreenContent() {
              isShowingAd = true;
            }
          };
      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      // The show call is run on the UI thread. isShowingAd turns true only once the SDK calls
      // onAdShowedFullScreenContent.
      myApplication.runOnUiThread(() -> appOpenAd.show(myApplication));
    } else {
      fetchAd();
    }
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    // Keeps myApplication pointing at the latest started activity, which later loads and shows use
    // as their context.
    myApplication = (GameActivity) activity;
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    myApplication = (GameActivity) activity;
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {}

  @Override
  public void onActivityPaused(@NonNull Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(
      @NonNull Activity activity, @NonNull Bundle bundle) {}

  @Override
  public void onActivityDestroyed(
      @NonNull Activity activity) {}
}
