/*
 * Holds an S0_2 target and an ec source. When run, it passes both to one of two static S0_2
 * methods picked by type.
 */
package app.dispatch;

import com.inmobi.media.S0_2;
import com.inmobi.media.ec;

public final class S0EcRunnable implements Runnable {

    public final S0_2 target;
    public final ec source;
    public final int type;

    public S0EcRunnable(S0_2 target, ec source, int type) {
        this.type = type;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void run() {
        // Type 0 calls c and every other code calls b, each with target first and source second.
        switch (this.type) {
            case 0:
                S0_2.c(target, source);
                return;
            default:
                S0_2.b(target, source);
        }
    }
}
