/*
 * Shows or hides the banner on the UI thread for setAdVisible.
 */
package com.priveno.jungleboyadventure;

import android.view.View;


public final class VisibilityToggleTask implements Runnable {
    public final int action;
    public final GameActivity activity;

    public VisibilityToggleTask(GameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        // 0 hides the banner with GONE so it takes no space, and any other value shows it;
        // bannerAd must be set before this runs.
        switch (action) {
            case 0:
                activity.bannerAd.setVisibility(View.GONE);
                break;
            default:
                activity.bannerAd.setVisibility(View.VISIBLE);
                break;
        }
    }
}
