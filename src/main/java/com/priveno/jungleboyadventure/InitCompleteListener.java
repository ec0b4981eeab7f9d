/*
 * Listener handed to MobileAds.initialize in GameActivity.onCreate; on completion it only reads
 * the static analytics handle, and nothing else waits on it.
 */
package com.priveno.jungleboyadventure;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class InitCompleteListener implements OnInitializationCompleteListener {
    public InitCompleteListener() {
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
    }
}
