/*
 * Runnable that performs one ad or dialog action, picked by a code fixed at construction. Code 0
 * stamps the current time in prefsHelper and shows the rewarded ad. Code 1 loads the rewarded ad,
 * code 2 loads the interstitial, and any other code shows an already-purchased alert.
 */
package com.priveno.jungleboyadventure;

import android.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AdActionTask implements Runnable {
    public final int action;
    public final GameActivity activity;

    /**
     * The string is not kept; this constructor always picks code 3, which falls to the alert.
     */
    public AdActionTask(GameActivity activity, String str) {
        this.action = 3;
        this.activity = activity;
    }

    public AdActionTask(GameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                activity.prefsHelper.edit().putLong("last_pause_interstitial_show", System.currentTimeMillis()).apply();
                activity.rewardedAd.showAd();
                return;
            case 1:
                // A load failure is caught and dropped, so the task ends without rethrowing.
                try {
                    activity.rewardedAd.loadAd();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                try {
                    activity.interstitialAd.loadAd();
                    return;
                } catch (Exception e) {
                    FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
                    e.toString();
                    return;
                }
            default:
                // The OK button has no listener and only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("You have already purchased this item.");
                builder.setNeutralButton("OK", null);

                FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
                builder.create().show();
                return;
        }
    }
}
