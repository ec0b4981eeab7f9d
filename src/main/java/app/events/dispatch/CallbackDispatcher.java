/*
 * Adapter that serves many unrelated callback interfaces with one object: each callback casts the
 * stored receiver and message to the types it expects and forwards them, with the callback's own
 * arguments, to one target method. Only onUserEarnedReward, then, invoke(Object) and a(t_2, m_2)
 * read kind to pick among several targets; all other callbacks ignore it. The three fields are
 * final, so an instance fits exactly the callback its creator wires it to, and handing it to any
 * other interface makes the casts fail with ClassCastException when that callback fires.
 */
package app.events.dispatch;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;

import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.applovin.mediation.adapters.UnityAdsMediationAdapter;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.my.target.c3_2;
import com.my.target.common.MyTargetActivity;
import com.my.target.f1_2;
import com.my.target.g7;
import com.my.target.h3_2;
import com.my.target.hc;
import com.my.target.j0_2;
import com.my.target.l1_2;
import com.my.target.l3_2;
import com.my.target.l_2;
import com.my.target.nativeads.NativeAdLoader;
import com.my.target.nativeads.NativeBannerAdLoader;
import com.my.target.nb;
import com.my.target.o0_2;
import com.my.target.o7;
import com.my.target.p3_2;
import com.my.target.v5_2;
import com.my.target.w3_2;
import com.unity3d.ads.IUnityAdsTokenListener;

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.M9;
import io.appmetrica.analytics.impl.Ye;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.ads.networks.gam.GAMLoader;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

import listeners.Listener;
import listeners.ListenerRegistry;

public final class CallbackDispatcher implements l_2.b_2, f1_2.a_2, j0_2.d, l1_2, o0_2, ListenerRegistry, ListenerSet.Event, ListenerSet.IterationFinishedEvent, OnUserEarnedRewardListener, IUnityAdsTokenListener, OnCompleteListener, Continuation, ActivationBarrierCallback, LazyValue, io.bidmachine.media3.common.util.ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent {
    /**
     * Selector for the switch-based callbacks; values not named in a switch fall to that switch's
     * default branch.
     */
    public final int kind;
    /**
     * Usually the object whose method is called or the first argument of a static call; its type
     * depends on which callback fires.
     */
    public final Object receiver;
    /**
     * The second value handed on, such as a request, an intent, an action string or a media event
     * payload.
     */
    public final Object message;

    /**
     * Stores the three values without checks; a null receiver passes silently here but throws
     * NullPointerException later in the callbacks that call a method on it.
     */
    public CallbackDispatcher(int kind, Object receiver, Object message) {
        this.kind = kind;
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public Object a(Object view, Object insets) {
        // The stored message is the FrameLayout; the callback's two arguments become the View and
        // WindowInsets, and the return value of a_2.a is passed back unchanged.
        return ((MyTargetActivity.a_2) this.receiver).a((FrameLayout) this.message, (View) view, (WindowInsets) insets);
    }

    @Override
    public void b() {
        ((g7) this.receiver).b((com.my.target.k) this.message);
    }

    @Override
    public Object get() {
        // Nothing is cached in this method, so every get call runs GAMLoader.e again with the same
        // ad unit and ad.
        return GAMLoader.e((NetworkAdUnit) this.receiver, (InternalGAMAd) this.message);
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        // Called once a listener iteration ends; the flags of the changed events travel to the
        // static collector method together with the stored collector and player.
        DefaultAnalyticsCollector.Z((DefaultAnalyticsCollector) this.receiver, (Player) this.message, (AnalyticsListener) listener, flags);
    }

    /**
     * The task is ignored, so the stored Intent goes to h.a whether the task succeeded or failed.
     */
    @Override
    public void onComplete(Task task) {
        ((com.google.firebase.messaging.h) this.receiver).a((Intent) this.message);
    }

    @Override
    public void onUnityAdsTokenReady(String token) {
        // The token is forwarded as delivered, null included, together with the signal collection
        // listener held in message.
        UnityAdsMediationAdapter.a((UnityAdsMediationAdapter) this.receiver, (MaxSignalCollectionListener) this.message, token);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Kind 18 routes the reward to the Ad Manager adapter; any other kind uses the
        // GoogleMediationAdapter, each getting the stored String ahead of the reward item.
        switch (this.kind) {
            default:
                GoogleMediationAdapter.a((GoogleMediationAdapter) this.receiver, (String) this.message, rewardItem);
                break;
            case 18:
                GoogleAdManagerMediationAdapter.a((GoogleAdManagerMediationAdapter) this.receiver, (String) this.message, rewardItem);
                break;
        }
    }

    @Override
    public void onWaitFinished() {
        Ye.a((Ye) this.receiver, (M9) this.message);
    }

    @Override
    public Object then(Task task) {
        // Kind 22 decides whether to retry; every other kind clears a pending entry and passes the
        // task through.
        switch (this.kind) {
            default:
                com.google.firebase.messaging.i owner = (com.google.firebase.messaging.i) this.receiver;
                String action = (String) this.message;
                // Locking owner makes this removal exclusive with any other code that synchronizes
                // on the same object; returning the same task keeps its outcome for the next step
                // in the chain.
                synchronized (owner) {
                    ((ArrayMap) owner.b).remove(action);
                    return task;
                }
            // On devices below O the short circuit returns the task without calling getResult;
            // from O on getResult runs, and Task.getResult throws if the task failed.
            case 22:
                Context context = (Context) this.receiver;
                Intent intent = (Intent) this.message;
                // result code 402 on Android O and later triggers the retry path
                return !PlatformVersion.isAtLeastO() || ((Integer) task.getResult()).intValue() != 402 ?
                        task : com.google.firebase.messaging.i.a(context, intent).continueWith(new androidx.arch.core.executor.a_2(1), new androidx.media3.extractor.mp4.a_2(18));
        }
    }

    /**
     * Fixes kind at 16 so invoke(Object) takes the branch that calls x with the event time and the
     * stored object.
     */
    public CallbackDispatcher(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, Object current, long start) {
        this.kind = 16;
        this.receiver = eventTime;
        this.message = current;
    }

    @Override
    public void a() {
        ((hc) this.receiver).d((String) this.message);
    }

    /**
     * The same listener is registered first with receiver, then with message; if the first
     * register throws, the second never runs.
     */
    @Override
    public void register(Listener playbackParametersListener) {
        ((ListenerRegistry) this.receiver).register(playbackParametersListener);
        ((ListenerRegistry) this.message).register(playbackParametersListener);
    }

    @Override
    public void invoke(Object listener) {
        // Kinds 9 to 16 call one androidx AnalyticsListener method each, e.g. kind 12 calls
        // C(eventTime, counters); 26, 27 and every unlisted kind, 0 included, go to static
        // DefaultAnalyticsCollector helpers.
        switch (this.kind) {
            case 9:
                {
                    androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.receiver;
                    Exception exception = (Exception) this.message;
                    ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).e(eventTime, exception);
                }
                break;
            case 10:
                {
                    androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.receiver;
                    PlaybackParameters parameters = (PlaybackParameters) this.message;
                    ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).j(eventTime, parameters);
                }
                break;
            case 11:
                {
                    androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.receiver;
                    Tracks tracks = (Tracks) this.message;
                    ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).r(eventTime, tracks);
                }
                break;
            case 12:
                {
                    androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.receiver;
                    DecoderCounters counters = (DecoderCounters) this.message;
                    ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).C(eventTime, counters);
                }
                break;
            case 13:
                {
                    androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.receiver;
                    Metadata metadata = (Metadata) this.message;
                    ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).z(eventTime, metadata);
                }
                break;
            case 14:
                {
                    androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.receiver;
                    PlaybackException error = (PlaybackException) this.message;
                    ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).B(eventTime, error);
                }
                break;
            case 15:
                {
                    androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.receiver;
                    VideoSize video = (VideoSize) this.message;
                    ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).s(eventTime, video);
                    int dimension = video.b;
                }
                break;
            case 16:
                {
                    androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.receiver;
                    Object object = this.message;
                    ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).x(eventTime, object);
                }
                break;
            // From here on the casts use the io.bidmachine copies of the media3 types, not the
            // androidx ones used above.
            case 26:
                DefaultAnalyticsCollector.u((AnalyticsListener.EventTime) this.receiver, (CueGroup) this.message, (AnalyticsListener) listener);
                break;
            case 27:
                DefaultAnalyticsCollector.c0((AnalyticsListener.EventTime) this.receiver, (io.bidmachine.media3.common.VideoSize) this.message, (AnalyticsListener) listener);
                break;
            // Any unlisted kind lands here, so message must then be an io.bidmachine
            // PlaybackParameters or the cast fails.
            default:
                DefaultAnalyticsCollector.U((AnalyticsListener.EventTime) this.receiver, (io.bidmachine.media3.common.PlaybackParameters) this.message, (AnalyticsListener) listener);
                break;
        }
    }

    @Override
    public void a(com.my.target.t_2 result, com.my.target.m_2 info) {
        // Case order does not affect matching: kind 0 still reaches its own case although default
        // is written earlier; the incoming result is narrowed to p3_2 for kind 3, h3_2 for kind 0
        // and o7 otherwise.
        switch (this.kind) {
            case 3:
                {
                    l3_2 loader = (l3_2) this.receiver;
                    v5_2 request = (v5_2) this.message;
                    loader.b(request, (p3_2) result, info);
                }
                break;
            case 7:
                {
                    NativeAdLoader adLoader = (NativeAdLoader) this.receiver;
                    l_2 request = (l_2) this.message;
                    adLoader.a(request, (o7) result, info);
                }
                break;
            default:
                {
                    NativeBannerAdLoader bannerLoader = (NativeBannerAdLoader) this.receiver;
                    l_2 request = (l_2) this.message;
                    // Unlike the other branches this one calls a static method and passes the
                    // loader as its first argument.
                    NativeBannerAdLoader.a(bannerLoader, request, (o7) result, info);
                }
                break;
            case 0:
                {
                    c3_2 loader = (c3_2) this.receiver;
                    w3_2 request = (w3_2) this.message;
                    loader.b(request, (h3_2) result, info);
                }
                break;
        }
    }

    @Override
    public void a(Object value) {
        ((nb) this.receiver).a((nb.a_2) this.message, (com.my.target.b_2) value);
    }

    @Override
    public void a(Object listener, androidx.media3.common.FlagSet flagSet) {
        // Wraps the flags with collector.f in a new Events object for each listener call, then
        // hands the player and that Events to the listener's u method.
        androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector collector = (androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector) this.receiver;
        androidx.media3.common.Player player = (androidx.media3.common.Player) this.message;
        androidx.media3.exoplayer.analytics.AnalyticsListener analyticsListener = (androidx.media3.exoplayer.analytics.AnalyticsListener) listener;
        analyticsListener.u(player, new androidx.media3.exoplayer.analytics.AnalyticsListener.Events(flagSet, collector.f));
    }
}
