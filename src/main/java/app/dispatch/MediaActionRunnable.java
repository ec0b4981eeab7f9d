/*
 * Holds four arguments for a deferred call into kc. Mode 0 runs kc.a and every other mode runs
 * kc.b, both with source, config, state and holder in that order. The fields are final, so the
 * call uses the references captured at construction.
 */
package app.dispatch;

import com.inmobi.media.Cc;
import com.inmobi.media.ec;
import com.inmobi.media.kc;
import com.inmobi.media.lc;
import com.inmobi.media.tf;

public final class MediaActionRunnable implements Runnable {

    public final tf source;
    public final Cc config;
    public final lc state;
    public final ec holder;

    public final int mode;

    public MediaActionRunnable(tf source, Cc config, lc state, ec holder, int mode) {
        this.mode = mode;
        this.source = source;
        this.config = config;
        this.state = state;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> kc.a(source, config, state, holder);
            default -> {
                kc.b(source, config, state, holder);
            }
        }
    }
}
