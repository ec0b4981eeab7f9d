/*
 * Runnable that applies one of three static o6 methods to a stored target: kind 0 runs B, kind 1
 * runs z, and any other kind runs A.
 */
package app.dispatch;

import com.inmobi.media.o6;

public final class OwnerActionRunnable implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int kind;
    public final o6 target;

    public OwnerActionRunnable(o6 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                o6.B(this.target);
                return;
            case 1:
                o6.z(this.target);
                return;
            default:
                o6.A(this.target);
                return;
        }
    }
}
