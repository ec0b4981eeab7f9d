/*
 * Wraps one of four static l9 calls on a stored l9 as a Runnable: mode 0 calls c, 1 calls b, 2
 * calls a, and anything else calls e.
 */
package app.dispatch;

import com.inmobi.media.l9;

public final class PlayerActionRunnable implements Runnable {

    public final l9 player;

    public final int mode;

    public PlayerActionRunnable(l9 theView, int mode) {
        this.mode = mode;
        this.player = theView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> l9.c(this.player);
            case 1 -> l9.b(this.player);
            case 2 -> l9.a(this.player);
            default -> l9.e(this.player);
        }
    }
}
