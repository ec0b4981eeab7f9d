/*
 * Runnable that applies one of four static m6 methods to a stored target: kind 0 runs e, 1 runs b,
 * 2 runs c, and 3 or any other value runs d.
 */
package app.dispatch;

import com.inmobi.media.m6;

public final class MediaActionRunnable2 implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int kind;
    public final m6 target;

    public MediaActionRunnable2(m6 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                m6.e(this.target);
                return;
            case 1:
                m6.b(this.target);
                return;
            case 2:
                m6.c(this.target);
                return;
            default:
                m6.d(this.target);
                return;
        }
    }
}
