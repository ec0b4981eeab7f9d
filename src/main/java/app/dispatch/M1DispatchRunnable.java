/*
 * Runs one of five static calls on a stored M1_2 target. The call is selected by the type code
 * fixed at construction.
 */
package app.dispatch;

import com.inmobi.media.M1_2;

public final class M1DispatchRunnable implements Runnable {

    public final int type;
    public final M1_2 target;

    public M1DispatchRunnable(M1_2 target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Codes 0 to 3 map to c, g, d and f, in that order. Every other code, such as 4 or -1,
        // calls e.
        switch (this.type) {
            case 0:
                M1_2.c(target);
                return;
            case 1:
                M1_2.g(target);
                return;
            case 2:
                M1_2.d(target);
                return;
            case 3:
                M1_2.f(target);
                return;
            default:
                M1_2.e(target);
        }
    }
}
