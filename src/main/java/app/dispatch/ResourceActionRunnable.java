/*
 * Runnable that carries only a kind and, when run, triggers one of twenty static no-argument calls
 * across several libraries. No state beyond kind is stored, so each call acts on whatever static
 * state its method uses.
 */
package app.dispatch;

import androidx.core.content.res.ResourcesCompat;

import com.applovin.impl.a7;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.inmobi.media.Cb;
import com.inmobi.media.D5;
import com.inmobi.media.L3_2;
import com.inmobi.media.O2_2;
import com.inmobi.media.oe;
import com.inmobi.media.te;
import com.inmobi.media.x2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.ironsource.ee;
import com.vungle.ads.AnalyticsClient;

public final class ResourceActionRunnable implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int kind;

    /**
     * Any int is accepted; values outside the case list reach the default branch.
     */
    public ResourceActionRunnable(int kind) {
        this.kind = kind;
    }

    /**
     * Fixes kind 15; no field holds the callback.
     */
    public ResourceActionRunnable(ResourcesCompat.FontCallback fontCallback) {
        this.kind = 15;
    }

    private final void idle() {
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Cb.c();
                return;
            case 1:
                Cb.a();
                return;
            case 2:
                D5.c();
                return;
            // Kinds 3 to 6 each call a different static method of L3_2.
            case 3:
                L3_2.P();
                return;
            case 4:
                L3_2.R();
                return;
            case 5:
                L3_2.N();
                return;
            case 6:
                L3_2.L();
                return;
            case 7:
                O2_2.a();
                return;
            case 8:
                oe.b();
                return;
            // Kinds 9 and 10 call e and d of the same class.
            case 9:
                com.inmobi.media.s_2.e();
                return;
            case 10:
                com.inmobi.media.s_2.d();
                return;
            case 11:
                te.f();
                return;
            case 12:
                x2.a();
                return;
            case 13:
                InMobiSdk.b();
                return;
            case 14:
                InMobiUnifiedIdService.a();
                return;
            // Kind 15 leaves the switch without calling anything, so run() has no effect for it.
            case 15:
                break;
            case 16:
                a7.c();
                return;
            case 17:
                ee.g();
                return;
            case 18:
                AnalyticsClient.b();
                return;
            case 19:
                io.appmetrica.analytics.impl.n0_2.e();
                return;
            case 20:
                io.bidmachine.rendering.internal.animation.h.b();
                return;
            default:
                int receiverValue = AlarmManagerSchedulerBroadcastReceiver.a;
        }
    }
}
