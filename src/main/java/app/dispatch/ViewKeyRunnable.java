/*
 * Runnable that forwards an owner, a key-event callback, a time, a flag and a Jb to the overloaded
 * o0_2.a. Kind picks the overload by casting the callback to View (kind 0) or to Activity (any
 * other kind).
 */
package app.dispatch;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.Jb;

public final class ViewKeyRunnable implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int kind;
    public final com.inmobi.media.o0_2 owner;
    public final long time;
    public final boolean flag;
    public final Jb extra;
    /** A View for kind 0, an Activity otherwise. */
    public final KeyEvent.Callback viewOrActivity;

    /**
     * Pass a View with kind 0 and an Activity otherwise; the other pairing throws
     * ClassCastException in run(), not here.
     */
    public ViewKeyRunnable(com.inmobi.media.o0_2 owner, KeyEvent.Callback viewOrActivity, long time, boolean flag, Jb extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.viewOrActivity = viewOrActivity;
        this.time = time;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.inmobi.media.o0_2.a(this.owner, (View) this.viewOrActivity, this.time, this.flag, this.extra);
                return;
            default:
                com.inmobi.media.o0_2.a(this.owner, (Activity) this.viewOrActivity, this.time, this.flag, this.extra);
                return;
        }
    }
}
