/*
 * Defers one of three static calls on a stored ec object until the Runnable runs: mode 0 calls
 * ec.b, mode 1 calls ec.c, and any other value calls ec.a.
 */
package app.dispatch;

import com.inmobi.media.ec;

public final class ActionRunnable implements Runnable {
    public final ec target;

    public final int mode;

    public ActionRunnable(ec target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> ec.b(this.target);
            case 1 -> ec.c(this.target);
            default -> ec.a(this.target);
        }
    }
}
