/*
 * Lets one object serve as many listener and factory interfaces at once. Each interface method
 * casts the stored target to the type it expects and calls it. Only a(), b(), a(t_2, m_2) and
 * a(boolean) look at mode; the other methods ignore it. The caller must therefore pair each mode
 * with the interface the instance is actually registered as. A mismatched target shows up as a
 * ClassCastException when the callback fires, not at construction.
 */
package app.dispatch;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.inmobi.media.g1_2;
import com.my.target.InstreamResearch;
import com.my.target.a1_2;
import com.my.target.a3_2;
import com.my.target.a5_2;
import com.my.target.b1_2;
import com.my.target.bc;
import com.my.target.c8;
import com.my.target.common.MyTargetActivity;
import com.my.target.d8;
import com.my.target.d9;
import com.my.target.dc;
import com.my.target.e3_2;
import com.my.target.f1_2;
import com.my.target.f5_2;
import com.my.target.g5;
import com.my.target.gc;
import com.my.target.h3_2;
import com.my.target.instreamads.InstreamAd;
import com.my.target.instreamads.InstreamAudioAd;
import com.my.target.j0_2;
import com.my.target.j3_2;
import com.my.target.l1_2;
import com.my.target.m8;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.NativeAppwallAd;
import com.my.target.nativeads.NativeBannerAd;
import com.my.target.nativeads.views.PromoCardRecyclerView;
import com.my.target.o7;
import com.my.target.p3_2;
import com.my.target.q6;
import com.my.target.q8;
import com.my.target.ra;
import com.my.target.s3_2;
import com.my.target.s6;
import com.my.target.u3_2;
import com.my.target.u7;
import com.my.target.ua;
import com.my.target.v7;
import com.my.target.x0_2;
import com.my.target.y5;
import com.my.target.y7;
import com.my.target.y8;
import com.yandex.div.core.view2.divs.widgets.DivPagerView;
import com.yandex.div.internal.widget.indicator.PagerIndicatorView;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

/** Forwards callbacks of many listener types to a single target; the mode picks the call. */
public final class CallbackAdapter
        implements OnSuccessListener, DivPagerView.OnItemsUpdatedCallback, s3_2.b_2, a3_2.b_2, f1_2.a_2,
        a1_2.a_2, dc.a_2, l1_2, m8, gc.d, f5_2.b_2, com.my.target.d.a_2, j0_2.e.a_2, q8.a_2,
        com.my.target.l_2.b_2, s6.b_2.a_2, com.my.target.x_2.a_2, x0_2.a_2,
        components.ComponentFactory,
        inject.ProviderHandler,
        v7.b_2,
        EventListener.Factory {

    /**
     * Chooses the branch in the four switching methods. A value without its own case falls to that
     * method's default, so mode 4 calling a() casts the target to PromoCardRecyclerView.
     */
    public final int mode;
    public final Object target;

    public CallbackAdapter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Modes 18 and 20 pass the target to static helpers of s6 and y8. The remaining modes call
     * instance methods on it, and mode 10 finishes the activity.
     */
    @Override
    public void a() {
        switch (this.mode) {
            case 5 -> ((b1_2) this.target).a();
            case 10 -> ((MyTargetActivity) this.target).finish();
            case 12 -> ((f5_2) this.target).a();
            case 14 -> ((j0_2) this.target).g();
            case 15 -> ((j3_2) this.target).h();
            case 18 -> s6.g((s6) this.target);
            case 19 -> ((u7) this.target).b();
            case 20 -> y8.a((y8) this.target);
            default -> ((PromoCardRecyclerView) this.target).a();
        }
    }

    @Override
    public void b() {
        switch (this.mode) {
            case 4 -> ((a5_2) this.target).g();
            default -> ((q6.e) this.target).e();
        }
    }

    /**
     * Ignores mode. Each call gets its EventListener from Util.a, built from the stored listener
     * and that call.
     */
    @Override
    public EventListener create(Call call) {
        return Util.a((EventListener) this.target, call);
    }

    /**
     * Not an override in this class. Hands the target to PagerIndicatorView's static a.
     */
    public void d() {
        PagerIndicatorView.a((PagerIndicatorView) this.target);
    }

    /**
     * Passes the target, a Kotlin Function1, and the success result together to g1_2.a.
     */
    @Override
    public void onSuccess(Object o) {
        g1_2.a((Function1) this.target, o);
    }

    @Override
    public void a(Context context) {
        ((g5) this.target).a(context);
    }

    /**
     * Stores whatever the provider yields into the target's delegate. The target gets its delegate
     * only once a provider is handled here.
     */
    @Override
    public void handle(inject.Provider task) {
        crashlytics.CrashlyticsComponent crashlyticsController = (crashlytics.CrashlyticsComponent) this.target;
        Log.isLoggable("FirebaseCrashlytics", 3);
        crashlyticsController.delegate.set((crashlytics.CrashlyticsComponent) task.get());
    }

    @Override
    public void a(View view, int index) {
        ((d9) this.target).a(view, index);
    }

    /**
     * Modes 2, 17, 22, 23, 25 and 26 cast the result to the concrete type their target expects.
     * Every other mode treats the target as a NativeBannerAd and the result as o7.
     */
    @Override
    public void a(com.my.target.t_2 result, com.my.target.m_2 info) {
        switch (this.mode) {
            case 2 -> ((InstreamResearch) this.target).a((u3_2) result, info);
            case 17 -> ((ra) this.target).a((ua) result, info);
            case 22 -> ((InstreamAd) this.target).a((h3_2) result, info);
            case 23 -> ((InstreamAudioAd) this.target).a((p3_2) result, info);
            case 25 -> ((NativeAd) this.target).a((o7) result, info);
            case 26 -> ((NativeAppwallAd) this.target).a((y7) result, info);
            default -> NativeBannerAd.a((NativeBannerAd) this.target, (o7) result, info);
        }
    }

    /**
     * Ignores mode. The argument must be a y5 or the cast throws.
     */
    @Override
    public void a(Object o) {
        ((c8) this.target).a((y5) o);
    }

    /**
     * Modes 3, 6 and 8 go to a3_2, bc and d8. Every other mode goes to e3_2.
     */
    @Override
    public void a(boolean value) {
        switch (this.mode) {
            case 3 -> ((a3_2) this.target).a(value);
            case 6 -> ((bc) this.target).a(value);
            case 8 -> ((d8) this.target).a(value);
            default -> ((e3_2) this.target).a(value);
        }
    }

    /**
     * Returns the stored target and ignores the container, so every create call yields the same
     * instance.
     */
    @Override
    public Object create(components.ComponentContainer container) {
        return this.target;
    }
}
