/*
 * Runnable that defers a static o6 call taking a stored target and AdMetaInfo: kind 0 calls o6.y
 * and every other kind calls o6.x, both with the same two arguments.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.o6;

public final class MetaInfoActionRunnable implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int kind;
    public final o6 target;
    public final AdMetaInfo info;

    public MetaInfoActionRunnable(o6 target, AdMetaInfo adMetaInfo, int kind) {
        this.kind = kind;
        this.target = target;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                o6.y(this.target, this.info);
                return;
            default:
                o6.x(this.target, this.info);
                return;
        }
    }
}
