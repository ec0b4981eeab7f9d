/*
 * Runnable that defers one of two static Ab calls on a stored target: kind 0 runs Ab.a, and any
 * other kind runs Ab.b.
 */
package app.dispatch;

import com.inmobi.media.Ab;

public final class AbActionRunnable implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int kind;
    public final Ab target;

    public AbActionRunnable(Ab target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Ab.a(this.target);
                return;
            // Any kind other than 0, including negatives, lands here.
            default:
                Ab.b(this.target);
                return;
        }
    }
}
