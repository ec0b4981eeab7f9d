/*
 * Captures four arguments and a type code so that one of two static v6 calls can run later on any
 * executor.
 */
package app.dispatch;

import com.inmobi.media.ec;
import com.inmobi.media.v6;

public final class EcRunnable implements Runnable {

    public final ec source;
    public final boolean flag;
    public final String value;
    public final v6 target;
    public final int type;

    public EcRunnable(ec source, boolean flag, v6 target, String value, int type) {
        this.type = type;
        this.source = source;
        this.flag = flag;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Type 0 calls b and all other codes call a. Both receive the same four captured values in
        // the same order: source, flag, target, value.
        switch (this.type) {
            case 0:
                v6.b(source, flag, target, value);
                return;
            default:
                v6.a(source, flag, target, value);
        }
    }
}
