/*
 * Runs one of three static calls on a stored S0_2 target. Two of them live on K0_2 and the last on
 * S0_2 itself.
 */
package app.dispatch;

import com.inmobi.media.K0_2;
import com.inmobi.media.S0_2;

public final class S0DispatchRunnable implements Runnable {

    public final int type;
    public final S0_2 target;

    public S0DispatchRunnable(S0_2 target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Codes 0 and 1 go to K0_2.a and K0_2.b. Any other code calls S0_2.e.
        switch (this.type) {
            case 0:
                K0_2.a(target);
                return;
            case 1:
                K0_2.b(target);
                return;
            default:
                S0_2.e(target);
        }
    }
}
