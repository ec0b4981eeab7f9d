/*
 * Runnable that defers a static E1_2 call with a stored target and AdMetaInfo, where kind picks
 * the method only when run() executes, not at construction.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.E1_2;

public final class AdMetaActionRunnable implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int kind;
    public final E1_2 target;
    public final AdMetaInfo info;

    public AdMetaActionRunnable(E1_2 target, AdMetaInfo adMetaInfo, int kind) {
        this.kind = kind;
        this.target = target;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                E1_2.b(this.target, this.info);
                return;
            // Every kind except 0 calls E1_2.a, so 0 maps to b and everything else maps to a.
            default:
                E1_2.a(this.target, this.info);
                return;
        }
    }
}
