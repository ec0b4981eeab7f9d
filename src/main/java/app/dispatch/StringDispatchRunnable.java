/*
 * Forwards a single string to one of three static utilities when run, chosen by the type code.
 */
package app.dispatch;

import com.inmobi.media.t1_2;

import io.bidmachine.core.Utils;

public final class StringDispatchRunnable implements Runnable {

    public final int type;
    public final String value;

    public StringDispatchRunnable(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final void run() {
        // Code 0 uses t1_2.b and code 1 the core Utils.a. Any other code uses the separate iab
        // Utils.b; these are two distinct classes that share the name Utils.
        switch (type) {
            case 0:
                t1_2.b(value);
                return;
            case 1:
                Utils.a(value);
                return;
            default:
                io.bidmachine.iab.utils.Utils.b(value);
        }
    }
}
