/*
 * Runs one of three static v6 calls on a stored v6 target, chosen by the type code.
 */
package app.dispatch;

import com.inmobi.media.v6;

public final class V6DispatchRunnable implements Runnable {

    public final int type;
    public final v6 target;

    public V6DispatchRunnable(v6 target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Codes 0 and 1 call a and b. Every other code, including negatives, calls c.
        switch (this.type) {
            case 0:
                v6.a(target);
                return;
            case 1:
                v6.b(target);
                return;
            default:
                v6.c(target);
        }
    }
}
