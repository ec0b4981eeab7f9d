// Stand-in for AppLovin MAX (banner view): an empty view that keeps the visibility it is given; loading reports loaded.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends RelativeLayout {
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
    }

    /**
     * Calls back at once; MAX answers later.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(new MaxAd() {
            });
        }
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }
}
