/*
 * Runs one of three static we calls on a stored we target, chosen by type.
 */
package app.dispatch;

import com.inmobi.media.we;

public final class WeRunnable implements Runnable {

    public final int type;
    public final we target;

    public WeRunnable(we target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Code 0 calls c and code 1 calls a. Any other code calls b.
        switch (this.type) {
            case 0:
                we.c(target);
                return;
            case 1:
                we.a(target);
                return;
            default:
                we.b(target);
        }
    }
}
