/*
 * Hands an S0_2 target and a weak reference to one of two static P0_2 methods when run.
 */
package app.dispatch;

import com.inmobi.media.P0_2;
import com.inmobi.media.S0_2;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {

    public final int type;
    public final S0_2 target;
    /**
     * Passed on as given. Its referent may be collected before run executes, so the called method
     * can receive a reference whose get returns null.
     */
    public final WeakReference reference;

    public WeakRefRunnable(S0_2 target, WeakReference reference, int type) {
        this.type = type;
        this.target = target;
        this.reference = reference;
    }

    @Override
    public final void run() {
        // Type 0 calls a. Every other code calls b with the same two values.
        switch (this.type) {
            case 0:
                P0_2.a(target, reference);
                return;
            default:
                P0_2.b(target, reference);
        }
    }
}
