/*
 * Carries a message and a Toast duration such as LENGTH_SHORT to the UI thread, where
 * showToastMessage posts it with runOnUiThread.
 */
package com.priveno.jungleboyadventure;

import android.widget.Toast;


public final class ToastTask implements Runnable {

    public final GameActivity activity;
    public final int duration;
    public final String message;

    public ToastTask(GameActivity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, duration).show();
    }
}
