/*
 * Passes a z5 and an Ib to one of two static s_2 methods when run. The type code is fixed at
 * construction.
 */
package app.dispatch;

import com.inmobi.media.Ib;
import com.inmobi.media.z5;

public final class ZDispatchRunnable implements Runnable {

    public final z5 first;
    public final Ib second;
    public final int type;

    public ZDispatchRunnable(z5 first, Ib second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Type 0 calls b. Every other code calls d, with first and second in the same order.
        switch (type) {
            case 0:
                com.inmobi.media.s_2.b(first, second);
                return;
            default:
                com.inmobi.media.s_2.d(first, second);
        }
    }
}
