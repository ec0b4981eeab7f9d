/*
 * Forwards a media player's new video width and height to the stored view. Mode 0 sends them to
 * l9.c and any other mode to v7.a, each after casting the view. The view must therefore be an
 * instance of the class that matches its mode.
 */
package app.dispatch;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.l9;
import com.inmobi.media.v7;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final int mode;
    public final View view;

    public VideoSizeListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        if (this.mode == 0) {
            l9.c((l9) this.view, player, width, height);
        } else {
            v7.a((v7) this.view, player, width, height);
        }
    }
}
