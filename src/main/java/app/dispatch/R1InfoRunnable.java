/*
 * Defers a call that passes an AdMetaInfo to a static R1_2 method. The type code chooses between
 * two such methods.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.R1_2;

public final class R1InfoRunnable implements Runnable {

    public final int type;
    public final R1_2 target;
    public final AdMetaInfo info;

    public R1InfoRunnable(R1_2 target, AdMetaInfo info, int type) {
        this.type = type;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Type 0 calls y. Every other code calls z with the same target and info.
        switch (this.type) {
            case 0:
                R1_2.y(target, info);
                return;
            default:
                R1_2.z(target, info);
        }
    }
}
