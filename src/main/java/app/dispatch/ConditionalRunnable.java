/*
 * Runnable that carries two objects and a boolean and, when run, hands them to one of ten actions
 * picked by kind. The boolean is forwarded to every action except kind 6, where it chooses between
 * two NotificationManager calls. Kind 6 is also the only branch with logic of its own: it checks
 * the caller's uid, records a flag in the Firebase messaging preferences, and then completes a
 * TaskCompletionSource. Arguments are cast per kind inside run(), so a mismatch between kind and
 * argument types only surfaces as ClassCastException when the runnable executes.
 */
package app.dispatch;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;

import com.applovin.impl.c0_2;
import com.applovin.impl.l2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.media.Cc;
import com.inmobi.media.D7;
import com.inmobi.media.F7;
import com.inmobi.media.kc;
import com.inmobi.media.lc;
import com.inmobi.media.x2;
import com.inmobi.media.z5;
import com.ironsource.pa;
import com.unity3d.mediation.LevelPlayAdInfo;

import io.appmetrica.analytics.impl.nc;
import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

public final class ConditionalRunnable implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int kind;
    public final boolean flag;
    public final Object first;
    public final Object second;

    /**
     * The three constructors differ only in parameter order. Each stores the same four fields, so
     * equal values give equal behavior whichever constructor is used.
     */
    public ConditionalRunnable(Object first, Object second, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    public ConditionalRunnable(Object first, boolean flag, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
    }

    public ConditionalRunnable(boolean flag, Object first, Object second, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                D7.a((D7) this.first, (F7) this.second, this.flag);
                return;
            case 1:
                kc.a((lc) this.first, (Cc) this.second, this.flag);
                return;
            case 2:
                // Kind 2 passes the key first and the flag second, unlike the field order.
                String key = (String) this.first;
                z5 node = (z5) this.second;
                x2.c(key, this.flag, node);
                return;
            case 3:
                c0_2.a((c0_2) this.first, this.flag, (Runnable) this.second);
                return;
            case 4:
                MaxAdRevenueListener maxAdRevenueListener = (MaxAdRevenueListener) this.first;
                MaxAd maxAd = (MaxAd) this.second;
                boolean revenueFlag = this.flag;
                // l2.A takes the flag ahead of the listener and the ad.
                l2.A(revenueFlag, maxAdRevenueListener, maxAd);
                return;
            case 5:
                MaxAdRequestListener maxAdRequestListener = (MaxAdRequestListener) this.first;
                String adUnitId = (String) this.second;
                boolean requestFlag = this.flag;
                l2.H(requestFlag, maxAdRequestListener, adUnitId);
                return;
            case 6:
                Context context = (Context) this.first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                // The task is completed on every path, including failures.
                try {
                    // When the Binder calling uid differs from this app's uid, no preference is
                    // written and no notification call is made; the package name is read and
                    // discarded.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        context.getPackageName();
                        return;
                    }
                    Context applicationContext = context.getApplicationContext();
                    // getApplicationContext() can return null, so the passed context is used in
                    // its place.
                    if (applicationContext == null) {
                        applicationContext = context;
                    }
                    // apply() writes asynchronously, so the preference may not be on disk yet when
                    // the task below completes.
                    SharedPreferences.Editor edit = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).edit();
                    edit.putBoolean("proxy_notification_initialized", true);
                    edit.apply();
                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    // With the flag set, a_2.l is always called. Without it, a_2.B is called only
                    // when the current notification delegate equals com.google.android.gms, and
                    // otherwise nothing changes.
                    if (this.flag) {
                        androidx.transition.a_2.l(notificationManager);
                    } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                        androidx.transition.a_2.B(notificationManager);
                    }
                    return;
                } finally {
                    taskCompletionSource.trySetResult(null);
                }
            case 7:
                pa.r(this.flag, (LevelPlayAdInfo) this.first, (pa) this.second);
                return;
            case 8:
                com.ironsource.sdk.controller.v.r_2.c((com.ironsource.sdk.controller.v.r_2) this.first, this.flag, (String) this.second);
                return;
            // Kind 9 and any higher or negative kind fall through to nc.a.
            default:
                nc.a((nc) this.first, (LocationControllerObserver) this.second, this.flag);
                return;
        }
    }
}
