/*
 * Runnable that stores three objects and, when run, passes them to one of thirty handlers across
 * several libraries, selected by kind. Arguments are held as Object and cast per branch, so the
 * positions a caller must use depend on kind. Most branches take first, second and third in that
 * order, but kind 2 reads third before second. Kinds 24 to 27 call media3 listener methods
 * directly on the executing thread, taking the listener or its leading arguments from the
 * EventDispatcher in first. A mismatch between kind and argument types fails with
 * ClassCastException only when run() executes.
 */
package app.dispatch;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsSession;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.applovin.impl.a1_2;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.A2_2;
import com.inmobi.media.Ab;
import com.inmobi.media.Bf;
import com.inmobi.media.D8;
import com.inmobi.media.Fa;
import com.inmobi.media.J8;
import com.inmobi.media.Pd;
import com.inmobi.media.S0_2;
import com.inmobi.media.Td;
import com.inmobi.media.a7;
import com.inmobi.media.ec;
import com.inmobi.media.l2;
import com.inmobi.media.m6;
import com.inmobi.media.pf;
import com.inmobi.media.r2;
import com.inmobi.media.v6;
import com.inmobi.media.we;
import com.inmobi.media.za;
import com.inmobi.media.ze;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.my.target.bb;
import com.my.target.common.MyTargetConfig;
import com.my.target.d3_2;
import com.my.target.h6;
import com.my.target.i8;
import com.my.target.j7;
import com.my.target.lb;
import com.my.target.m3_2;
import com.my.target.nativeads.banners.NativeBanner;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.s7;
import com.my.target.z1_2;
import com.my.tracker.campaign.CampaignService;

import app.events.dispatch.AdRetryTask;

import io.bidmachine.rendering.measurer.BaseCompositeMeasurer;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class MultiDispatchRunnable implements Runnable {

    /** Selects which action {@link #run()} performs. */
    public final int kind;
    /**
     * first, second and third hold the per-kind arguments. Their declared order differs from the
     * argument order, so go by the constructors, not the declarations.
     */
    public final Object first;
    public final Object third;
    public final Object second;

    /**
     * Fixes kind 2 and stores the queue in third and the view group in second, matching the order
     * in which case 2 reads them for D8.a.
     */
    public MultiDispatchRunnable(D8 target, J8 downloaderQueue, ViewGroup viewGroup) {
        this.kind = 2;
        this.first = target;
        this.third = downloaderQueue;
        this.second = viewGroup;
    }

    @Override
    public final void run() {
        // Copying the fields to locals lets every branch cast from the same snapshot.
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                A2_2.a((A2_2) first, (ViewGroup) second, (Bf) third);
                return;
            case 1:
                Ab.a((Ab) first, (a7) second, (JSONObject) third);
                return;
            case 2:
                // D8.a receives third before second, the reverse of most branches.
                D8.a((D8) first, (J8) third, (ViewGroup) second);
                return;
            case 3:
                Fa.a((Function1) first, (Fa) second, (za) third);
                return;
            case 4:
                // Kind 4 starts with a String in first rather than a receiver object.
                Pd.c((String) first, (Map) second, (Td) third);
                return;
            case 5:
                S0_2.a((S0_2) first, (Function0) second, (Function1) third);
                return;
            case 6:
                m6.a((m6) first, (ec) second, (Context) third);
                return;
            case 7:
                pf.a((AdConfig.WebAssetCacheConfig) first, (pf) second, (Context) third);
                return;
            case 8:
                r2.a((l2) first, (r2) second, (Handler) third);
                return;
            case 9:
                v6.a((ec) first, (v6) second, (String) third);
                return;
            case 10:
                we.a((S0_2) first, (we) second, (InMobiAdRequestStatus) third);
                return;
            case 11:
                ze.b((InMobiUnifiedIdInterface) first, (JSONObject) second, (Error) third);
                return;
            // Kinds 12 to 14, 17 to 19 and 21 call an instance method on first rather than a
            // static method.
            case 12:
                ((bb) first).a((String) second, (Context) third);
                return;
            case 13:
                ((d3_2) first).c((h6) second, (Context) third);
                return;
            case 14:
                ((i8) first).a((s7) second, (Context) third);
                return;
            case 15:
                // Kinds 15 and 16 call the same overloaded j7.a; casting second to NativeBanner or
                // NativePromoBanner picks the overload.
                j7.a((String) first, (NativeBanner) second, (Context) third);
                return;
            case 16:
                j7.a((String) first, (NativePromoBanner) second, (Context) third);
                return;
            case 17:
                ((com.my.target.l_2) first).a((com.my.target.t_2) second, (com.my.target.m_2) third);
                return;
            case 18:
                ((com.my.target.l_2) first).b((h6) second, (Context) third);
                return;
            case 19:
                ((lb) first).a((Context) second, (com.my.target.h0) third);
                return;
            case 20:
                m3_2.c((m3_2) first, (h6) second, (Context) third);
                return;
            case 21:
                ((z1_2) first).c((MyTargetConfig) second, (Context) third);
                return;
            case 22:
                CampaignService.a((CampaignService) first, (String) second, (AdRetryTask) third);
                return;
            case 23:
                BaseCompositeMeasurer.a((BaseCompositeMeasurer) first, (Handler) second, (Runnable) third);
                return;
            case 24:
                {
                    // The listener comes from the dispatcher's b field rather than from the stored
                    // objects, so only the format and the evaluation are passed.
                    AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) first;
                    Format format = (Format) second;
                    DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) third;
                    AudioRendererEventListener listener = dispatcher.b;
                    int utilValue = Util.a;
                    listener.onAudioInputFormatChanged(format, evaluation);
                    return;
                }
            case 25:
                {
                    DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) first;
                    DrmSessionEventListener listener = (DrmSessionEventListener) second;
                    Exception error = (Exception) third;
                    // The dispatcher's a and b fields are passed ahead of the error, and the
                    // listener itself comes from second.
                    listener.onDrmSessionManagerError(dispatcher.a, dispatcher.b, error);
                    return;
                }
            case 26:
                {
                    MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) first;
                    MediaSourceEventListener listener = (MediaSourceEventListener) second;
                    MediaLoadData data = (MediaLoadData) third;
                    // Same shape as kind 25: the dispatcher's fields a and b, then the
                    // MediaLoadData, passed to listener.o.
                    listener.o(dispatcher.a, dispatcher.b, data);
                    return;
                }
            case 27:
                {
                    VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) first;
                    Format format = (Format) second;
                    DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) third;
                    // Mirrors kind 24 for video: the listener is the dispatcher's b field.
                    VideoRendererEventListener listener = dispatcher.b;
                    int utilValue = Util.a;
                    listener.onVideoInputFormatChanged(format, evaluation);
                    return;
                }
            case 28:
                a1_2.c((a1_2) first, (com.applovin.impl.sdk.ad.b_2) second, (CustomTabsSession) third);
                return;
            // Kind 29 and any other unlisted value, including negatives, reach a1_2.a with a List
            // in second.
            default:
                a1_2.a((a1_2) first, (List) second, (CustomTabsSession) third);
                return;
        }
    }

    /**
     * General constructor. The argument order is first, second, third, and kind is taken as given,
     * with no check against the types run() will cast to.
     */
    public MultiDispatchRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
