/*
 * Each time the system UI visibility changes, for example when the bars reappear after a swipe,
 * applies the same fixed flag value to the decor view again.
 */
package app.ui2;

import android.view.View;

import com.priveno.jungleboyadventure.GameActivity;

public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final GameActivity activity;

    public UiVisibilityListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // re-apply immersive fullscreen flags
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

}
