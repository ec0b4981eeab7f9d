/*
 * Shows a toast with text from a string resource id for the given duration, as a Runnable that can
 * be posted to the UI thread.
 */
package app.ui2;

import android.widget.Toast;

import com.priveno.jungleboyadventure.GameActivity;

public final class ToastTask implements Runnable {

    public final GameActivity activity;
    public final int duration;
    public final int messageResId;

    public ToastTask(GameActivity activity, int messageResId, int duration) {
        this.activity = activity;
        this.messageResId = messageResId;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(activity, messageResId, duration).show();
    }
}
