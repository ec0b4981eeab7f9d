/*
 * Runnable that holds five objects and, when run, passes them to one of eight handlers picked by
 * kind. Every branch except kind 1 is a single call. Kind 1 flushes and releases an AudioTrack,
 * then in a finally block notifies the listener, signals a ConditionVariable and decrements a
 * release counter shared under the DefaultAudioSink lock. Arguments are stored as Object and cast
 * per kind, so a mismatch between kind and argument types only fails when run() executes.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

import com.applovin.impl.h2;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.t2;
import com.applovin.sdk.AppLovinAd;
import com.inmobi.media.l2;
import com.inmobi.media.q2;
import com.inmobi.media.r2;
import com.ironsource.Qd;
import com.ironsource.ab$a;
import com.ironsource.i5;
import com.my.tracker.personalize.PersonalizeApiClient;
import com.my.tracker.personalize.PersonalizeRequest;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.vungle.ads.internal.downloader.Downloader;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;
import com.vungle.ads.internal.load.MraidJsLoader;
import com.vungle.ads.internal.model.AdPayload;
import com.vungle.ads.internal.util.PathProvider;

public final class TaskRunnable implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int kind;
    /**
     * The declared order differs from the constructor order; the general constructor fills primary
     * through quinary in parameter order.
     */
    public final Object primary;
    public final Object secondary;
    public final Object quaternary;
    public final Object tertiary;
    public final Object quinary;

    /**
     * Fixes kind 6 and stores the handler in tertiary and the request in quaternary, the positions
     * that case 6 reads back.
     */
    public TaskRunnable(PersonalizeApiClient personalizeApiClient, String apiKey, PersonalizeRequest request, Handler handler, PersonalizeApiClient.OnCompleteListener listener) {
        this.kind = 6;
        this.primary = personalizeApiClient;
        this.secondary = apiKey;
        this.quaternary = request;
        this.tertiary = handler;
        this.quinary = listener;
    }

    public TaskRunnable(Object primary, Object secondary, Object tertiary, Object quaternary, Object quinary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                q2.a((q2) this.primary, (l2) this.secondary, (Handler) this.tertiary, (r2) this.quaternary, (WebView) this.quinary);
                return;
            case 1:
                AudioTrack oldTrack = (AudioTrack) this.primary;
                AudioSink.Listener listener = (AudioSink.Listener) this.secondary;
                android.os.Handler handler = (android.os.Handler) this.tertiary;
                AudioSink.AudioTrackConfig config = (AudioSink.AudioTrackConfig) this.quaternary;
                ConditionVariable releasedConditionVariable = (ConditionVariable) this.quinary;
                // flush() before release() discards pending audio rather than letting it play out.
                try {
                    oldTrack.flush();
                    oldTrack.release();
                    // break exits the switch only after the finally block has run.
                    break;
                } finally {
                    // The listener is notified through its handler, and only while that handler's
                    // looper thread is still alive, so a dead thread gets no post.
                    if (listener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new PairDispatchRunnable(22, listener, config));
                    }
                    // releasedConditionVariable.c() runs on every path, including when flush or
                    // release threw.
                    releasedConditionVariable.c();
                    // The shared release executor is shut down once no release is pending.
                    synchronized (DefaultAudioSink.h0) {
                        // Example: with j0 at 2, this release leaves 1 and the executor stays.
                        // With j0 at 1, it reaches 0, so the executor is shut down and i0 is set
                        // to null.
                        int remaining = DefaultAudioSink.j0 - 1;
                        DefaultAudioSink.j0 = remaining;
                        if (remaining == 0) {
                            DefaultAudioSink.i0.shutdown();
                            DefaultAudioSink.i0 = null;
                        }
                    }
                }
            case 2:
                h2.b((h2) this.primary, (Lifecycle) this.secondary, (AppLovinAd) this.tertiary, (ViewGroup) this.quaternary, (Activity) this.quinary);
                return;
            case 3:
                MediationServiceImpl.d((MediationServiceImpl) this.primary, (t2) this.secondary, (com.applovin.impl.mediation.h) this.tertiary, (Activity) this.quaternary, (com.applovin.impl.mediation.ads.a_2.a_3) this.quinary);
                return;
            case 4:
                // SwitchLayoutListener is used without an import, so it resolves within
                // app.dispatch.
                com.applovin.impl.z0_2.e((com.applovin.impl.z0_2) this.primary, (View) this.secondary, (FrameLayout) this.tertiary, (ViewTreeObserver) this.quaternary, (SwitchLayoutListener) this.quinary);
                return;
            case 5:
                ab$a.b((LevelPlayInitRequest) this.primary, (Qd) this.secondary, (Context) this.tertiary, (i5) this.quaternary, (LevelPlayInitListener) this.quinary);
                return;
            case 6:
                // Reads quaternary as the request and tertiary as the handler, matching the
                // dedicated constructor.
                PersonalizeApiClient.b((PersonalizeApiClient) this.primary, (String) this.secondary, (PersonalizeRequest) this.quaternary, (Handler) this.tertiary, (PersonalizeApiClient.OnCompleteListener) this.quinary);
                return;
            // Kind 7 and any unlisted value reach MraidJsLoader.a.
            default:
                MraidJsLoader.a((MraidJsLoader.DownloadResultListener) this.primary, (AdPayload) this.secondary, (PathProvider) this.tertiary, (Downloader) this.quaternary, (VungleThreadPoolExecutor) this.quinary);
                return;
        }
    }
}
