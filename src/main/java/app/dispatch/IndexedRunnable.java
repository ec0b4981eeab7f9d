/*
 * Defers a call that pairs a target object with an int index. run() casts the target according to
 * mode and passes both to one of ten static or instance calls. Any mode outside 0 to 8 lands on
 * i2.d.
 */
package app.dispatch;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.inmobi.media.A_2;
import com.inmobi.media.G1;
import com.inmobi.media.R1_2;
import com.inmobi.media.m6;
import com.inmobi.media.v6;
import com.my.target.e5_2;
import com.my.target.y4_2;
import com.my.tracker.obfuscated.i2;

public final class IndexedRunnable implements Runnable {

    public final Object target;

    public final int index;
    public final int mode;

    public IndexedRunnable(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    /**
     * Fixes mode 0. Typing the parameter as G1 lets the compiler check the cast that run() later
     * performs. In that branch the index comes first in the A_2.b call.
     */
    public IndexedRunnable(int index, G1 target) {
        this.mode = 0;
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> {
                G1 holder = (G1) this.target;
                A_2.b(index, holder);
            }
            case 1 -> R1_2.x((R1_2) this.target, index);
            case 2 -> m6.a((m6) this.target, index);
            case 3 -> v6.a((v6) this.target, index);
            case 4 -> ((e5_2) this.target).b(index);
            case 5 -> y4_2.a_2.a((y4_2.a_2) this.target, index);
            case 6 -> com.applovin.impl.adview.a_2.r((com.applovin.impl.adview.a_2) this.target, index);
            case 7 -> com.applovin.impl.sdk.i.b((com.applovin.impl.sdk.i.a_2) this.target, index);
            case 8 -> MaxAdPlacer.a((MaxAdPlacer) this.target, index);
            default -> i2.d((i2) this.target, index);
        }
    }
}
