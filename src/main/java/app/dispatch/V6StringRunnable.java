/*
 * Passes a stored v6 target and one string to one of three static v6 methods when run.
 */
package app.dispatch;

import com.inmobi.media.v6;

public final class V6StringRunnable implements Runnable {

    public final int type;
    public final v6 target;
    public final String value;

    public V6StringRunnable(v6 target, String value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Codes 0 and 1 select a and b. Any other code selects c, and each receives target first,
        // then value.
        switch (type) {
            case 0:
                v6.a(target, value);
                return;
            case 1:
                v6.b(target, value);
                return;
            default:
                v6.c(target, value);
        }
    }
}
