// Stand-in for AppLovin MAX (rewarded ad): loading reports loaded; showing a loaded ad reports displayed, the reward earned, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    private final MaxAd ad = new MaxAd() {
    };
    private MaxRewardedAdListener listener;
    private boolean ready;

    /**
     * Returns a new ad on every call and ignores the unit id; the real SDK returns one shared
     * instance per ad unit.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd();
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (listener == null) {
            return;
        }
        if (!ready) {
            listener.onAdDisplayFailed(ad, new MaxError() {
            });
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        listener.onUserRewarded(ad, new MaxReward() {
        });
        listener.onAdHidden(ad);
    }
}
