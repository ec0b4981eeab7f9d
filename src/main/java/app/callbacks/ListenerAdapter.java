/*
 * Adapts calls from many unrelated callback interfaces onto one stored target object. Each
 * callback casts target to the type it expects and hands its arguments to a method of that type,
 * usually a static helper that takes the target first. The mode set at construction picks the
 * branch in the callbacks that serve several targets, such as apply, get, onSuccess, onComplete
 * and then. So an instance works only for the interface and mode pair its target was built for.
 */
package app.callbacks;

import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import androidx.arch.core.util.Function;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.Track;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.applovin.impl.v4;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.B_2;
import com.google.firebase.messaging.D_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.y;
import com.my.target.ads.BaseInterstitialAd;
import com.my.target.t4_2;
import com.my.tracker.obfuscated.b3_2;
import com.my.tracker.obfuscated.e0_2;
import com.my.tracker.obfuscated.i0;
import com.my.tracker.obfuscated.l2;
import com.my.tracker.obfuscated.m0_2;
import com.my.tracker.obfuscated.n0_2;
import com.my.tracker.obfuscated.q2;
import com.my.tracker.obfuscated.z2_2;
import com.unity3d.ads.adplayer.AndroidWebViewContainer;
import com.unity3d.services.core.webview.WebView;
import com.vungle.ads.internal.platform.AndroidPlatform;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.G2;
import io.appmetrica.analytics.impl.e6;
import io.appmetrica.analytics.impl.i2;
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParamsKt;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * A target of the wrong type for the invoked callback fails with ClassCastException at the cast,
 * not at construction.
 */
public final class ListenerAdapter implements Continuation, FunctionWithThrowable, InputConnectionCompat.OnCommitContentListener, AudioCapabilitiesReceiver.Listener, VideoFrameReleaseHelper.DisplayHelper.Listener, BinarySearchSeeker.SeekTimestampConverter, app.functions.ValueMapper, Function, com.applovin.impl.sdk.c_2.b_2, OnSuccessListener, OnCompleteListener, com.my.target.l_2.b_2, z2_2, SkuDetailsResponseListener, e0_2.c_2, OnApplyWindowInsetsListener, ActivationBarrierCallback, LazyValue, app.events.ValueCallback, ListenerSet.IterationFinishedEvent {

    /**
     * Only the multi-branch callbacks read this; the single-purpose callbacks ignore it.
     */
    public final int mode;
    public final Object target;

    @Override
    public void a(Object first, Object second, Object third) {
        ((l2) this.target).b((q2) first, (Boolean) second, (b3_2) third);
    }

    @Override
    public void a(List list) {
        ((n0_2) this.target).b(list);
    }

    @Override
    public void a(com.applovin.impl.sdk.c_2.a_2 event) {
        com.applovin.impl.sdk.d.b((com.applovin.impl.sdk.d) this.target, event);
    }

    public ListenerAdapter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Object apply(Object input) {
        // Mode 1 hands the LocationManager to the u_2 helper. Mode 6 returns the input cast to
        // Track. Mode 7 passes a v4 to the ad helper. Every other mode, 0 included, goes to G2
        // with a UsageStatsManager.
        switch (this.mode) {
            case 1:
                return io.appmetrica.analytics.location.impl.u_2.a((io.appmetrica.analytics.location.impl.u_2) this.target, (LocationManager) input);
            case 6:
                // Tracks pass through unchanged.
                return (Track) input;
            case 7:
                return com.applovin.impl.sdk.ad.b_2.z((com.applovin.impl.sdk.ad.e) this.target, (v4) input);
            default:
                return G2.b((i2) this.target, (UsageStatsManager) input);
        }
    }

    @Override
    public Object get() {
        // The nested tests map modes 24, 25 and 26 to helpers g, b and d; any other mode uses c
        // with an event-name target.
        int n = this.mode;
        if (n != 24) {
            if (n != 25) {
                if (n != 26) {
                    return AdaptiveRenderingParamsKt.c((Rendering.Phase.Event.EventName) this.target);
                }
                return AdaptiveRenderingParamsKt.d((Rendering.Phase.ViewComponent.ViewComponentType) this.target);
            }
            return AdaptiveRenderingParamsKt.b((Rendering.Phase.Event.Task.TaskName) this.target);
        }
        return AdaptiveRenderingParamsKt.g((Rendering.Image.ScaleType) this.target);
    }

    @Override
    public void onWaitFinished() {
        e6.a((e6) this.target);
    }

    @Override
    public void invoke(Object listener, FlagSet flagSet) {
        SimpleBasePlayer.J((SimpleBasePlayer) this.target, (Player.Listener) listener, flagSet);
    }

    @Override // com.my.target.l_2.b_2
    public void a(com.my.target.t_2 ad, com.my.target.m_2 data) {
        ((BaseInterstitialAd) this.target).a((t4_2) ad, data);
    }

    @Override
    public WindowInsetsCompat b(View view, WindowInsetsCompat windowInsetsCompat) {
        // Only mode 19 routes to the AndroidWebViewContainer helper; any other mode casts target
        // to WebView.
        if (this.mode != 19) {
            return WebView.a((WebView) this.target, view, windowInsetsCompat);
        }
        return AndroidWebViewContainer.b((AndroidWebViewContainer) this.target, view, windowInsetsCompat);
    }

    /**
     * Derives two nanosecond periods from the display refresh rate: k is one frame and l is 80
     * percent of it. At 60 Hz, k = (long)(1e9 / 60) = 16,666,666 and l = 16,666,666 * 80 / 100 =
     * 13,333,332.
     */
    public void c(Display display) {
        VideoFrameReleaseHelper videoFrameReleaseHelper = (VideoFrameReleaseHelper) this.target;
        if (display != null) {
            // The long cast truncates the fraction. On the next line the multiply comes before the
            // divide, so integer precision is kept.
            videoFrameReleaseHelper.k = (long) (1.0E9d / display.getRefreshRate());
            videoFrameReleaseHelper.l = (videoFrameReleaseHelper.k * 80) / 100;
            return;
        }
        Log.g("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // Without a display, both fields get the same fixed sentinel so that neither keeps a stale
        // period.
        videoFrameReleaseHelper.k = -9223372036854775807L;
        videoFrameReleaseHelper.l = -9223372036854775807L;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List list) {
        m0_2.a((m0_2) this.target, billingResult, list);
    }

    @Override
    public void onSuccess(Object value) {
        switch (this.mode) {
            case 9:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                y scheduler = (y) value;
                // Scheduling goes ahead only when e.b() is true and scheduler.h.a() is non-null;
                // otherwise the call does nothing.
                if (!firebaseMessaging.e.b() || scheduler.h.a() == null) {
                    return;
                }
                // The flag g is read under the scheduler's own lock; when it is set, no f(0L) call
                // is made.
                synchronized (scheduler) {
                    if (scheduler.g) {
                        return;
                    }
                }
                scheduler.f(0L);
                return;
            default:
                // Any mode other than 9 treats the value as AppSetIdInfo for the AndroidPlatform
                // target.
                AndroidPlatform.a((AndroidPlatform) this.target, (AppSetIdInfo) value);
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        // Only the default branch forwards the task; modes 11 to 13 act on target alone.
        switch (this.mode) {
            case 11:
                B_2.a((Intent) this.target);
                return;
            case 12:
                ((D_2) this.target).b.trySetResult(null);
                return;
            case 13:
                ((ScheduledFuture) this.target).cancel(false);
                return;
            default:
                i0.b_2.b((i0.c_2) this.target, task);
                return;
        }
    }

    @Override
    public Object then(Task task) throws Exception {
        switch (this.mode) {
            // Mode 0 turns the send task into a Boolean. It is true whenever the task succeeded,
            // even if deleting the report file fails, which only logs a warning. It is false after
            // logging the task's exception.
            case 0:
                boolean enqueued;
                if (task.isSuccessful()) {
                    CrashReport report = (CrashReport) task.getResult();
                    String reportId = report.reportId;
                    android.util.Log.isLoggable("FirebaseCrashlytics", 3);
                    File file = report.file;
                    enqueued = true;
                    if (file.delete()) {
                        file.getPath();
                        android.util.Log.isLoggable("FirebaseCrashlytics", 3);
                    } else {
                        android.util.Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + file.getPath(), null);
                    }
                } else {
                    android.util.Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    enqueued = false;
                }
                return Boolean.valueOf(enqueued);
            // Any other mode reads a Bundle reply, where registration_id wins, then unregistered.
            // Otherwise an error of RST becomes INSTANCE_ID_RESET and any other error text becomes
            // the IOException message. No error at all logs the bundle and reports
            // SERVICE_NOT_AVAILABLE.
            default:
                // getResult rethrows a task failure of type IOException as is; a missing bundle is
                // reported as SERVICE_NOT_AVAILABLE.
                Bundle bundle = (Bundle) task.getResult(IOException.class);
                if (bundle == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                String string = bundle.getString("registration_id");
                if (string == null) {
                    string = bundle.getString("unregistered");
                    if (string == null) {
                        String error = bundle.getString("error");
                        if (!"RST".equals(error)) {
                            if (error != null) {
                                throw new IOException(error);
                            }
                            android.util.Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                }
                return string;
        }
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        FlacStreamMetadata flacStreamMetadata = (FlacStreamMetadata) this.target;
        // Scales microseconds by field e per second and passes the result, with bounds 0 and j -
        // 1, to Util.l. For e = 44100 and timeUs = 500000, (500000 * 44100) / 1000000 = 22050. The
        // multiplication comes first so that small times are not truncated to zero.
        return Util.l((timeUs * flacStreamMetadata.e) / 1000000, 0L, flacStreamMetadata.j - 1);
    }
}
