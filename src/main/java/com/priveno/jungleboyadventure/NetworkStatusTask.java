/*
 * Runs on the UI thread for setPlusOneButtonVisible and shows or hides GameActivity's overlay
 * frame.
 */
package com.priveno.jungleboyadventure;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;


public final class NetworkStatusTask implements Runnable {

    public final GameActivity activity;
    public final boolean connected;

    public NetworkStatusTask(GameActivity activity, boolean connected) {
        this.activity = activity;
        this.connected = connected;
    }

    @Override
    public void run() {
        // A show request takes effect only with an active network that is connected or connecting;
        // with none, or with null network info, the overlay keeps its state.
        if (connected) {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            if (ni != null && ni.isConnectedOrConnecting()) {
                activity.overlayLayout.setVisibility(View.VISIBLE);
                return;
            }
        } else if (activity.overlayLayout.getVisibility() != View.GONE) {
            activity.overlayLayout.setVisibility(View.GONE);
        }
    }
}
