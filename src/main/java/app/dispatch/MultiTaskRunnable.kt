/*
 * Packs one of many deferred calls into a Runnable so a single class can carry different work
 * items to whatever runs them. run switches on operation and casts target and argument to the
 * types each branch needs. A mismatched pair throws ClassCastException, and any operation above 28
 * falls to the last branch. Most branches forward straight to one method. The larger ones finish a
 * one-time provider, feed a lazy provider set, load an app-open ad, request a high-priority upload
 * and then release a latch, or forward player events to a listener.
 */
package app.dispatch

import android.content.Context
import android.graphics.Typeface
import android.view.MotionEvent
import android.widget.ProgressBar

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.VideoSize
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.video.VideoRendererEventListener

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.h2
import com.applovin.sdk.AppLovinAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.inmobi.media.c9
import com.inmobi.media.l2
import com.inmobi.media.we
import com.inmobi.media.x2
import com.inmobi.media.xc
import com.inmobi.media.yc
import com.inmobi.media.z5
import com.inmobi.media.z6
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.my.target.g7
import com.my.target.h6
import com.my.target.lb
import com.my.target.q5_2
import com.my.target.q6
import com.my.target.r2
import com.my.target.u1_2

import app.ads.AppOpenAdLoader
import app.components.LazyProviderSet
import app.components.OptionalProvider
import app.delivery.DeliveryContext
import app.delivery.LatencyMonitor
import app.inject.Provider
import app.priority.Priority
import app.throttle.RateLimiter

import java.util.HashMap
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several bound calls; the operation key selects the call made
 * with [target] and [argument].
 */
class MultiTaskRunnable(
    val operation: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (operation) {
            0 -> we.a(target as we, argument as ByteArray)
            1 -> we.a(target as we, argument as String)
            2 -> x2.a(target as l2, argument as z5)
            3 -> xc.a(target as xc, argument as yc)
            4 -> z6.a(target as z6, argument as c9)
            5 -> InMobiSdk.c(target as SdkInitializationListener, argument as String)
            6 -> LevelPlayNativeAd.e(target as LevelPlayNativeAd, argument as IronSourceError)
            7 -> (target as g7).a(argument as ProgressBar)
            8 -> (target as h6).a(argument as Context)
            9 -> (target as lb).f(argument as String)
            10 -> (target as q5_2).a(argument as Context)
            11 -> (target as q6.d).a(argument as String)
            12 -> (target as r2).a(argument as Context)
            13 -> (target as u1_2).a(argument as HashMap<*, *>)
            // Completes a deferred provider by handing the new provider to the handler that was
            // pending on it.
            14 -> {
                val provider = target as OptionalProvider<Any?>
                val newProvider = argument as Provider<Any?>
                // A provider can be filled only once. A delegate other than the EMPTY marker means
                // this already ran, so a second call throws.
                if (provider.delegate !== OptionalProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Reading and clearing the pending handler and setting the delegate happen as one
                // locked step, and handle runs outside the lock with the new provider.
                val handler = synchronized(provider) {
                    val pending = provider.handler
                    provider.handler = null
                    provider.delegate = newProvider
                    pending
                }
                handler.handle(newProvider)
            }
            15 -> {
                val set = target as LazyProviderSet<Any?>
                val newProvider = argument as Provider<Any?>
                // While values is null the provider is queued in providers. Once values exists,
                // get is called at once and only its result is stored, all under the set's lock.
                synchronized(set) {
                    if (set.values == null) {
                        set.providers.add(newProvider)
                    } else {
                        set.values.add(newProvider.get())
                    }
                }
            }
            16 -> {
                val listener = target as AppOpenAdLoader
                // Loads an app-open ad with the loader's context and load callback, a fixed ad
                // unit id and the given request.
                AppOpenAd.load(
                    listener.context,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    argument as AdRequest,
                    listener.loadCallback,
                )
            }
            17 -> {
                val limiter = target as RateLimiter
                val latch = argument as CountDownLatch
                val transport = limiter.transport
                // The transport's timestamp is cast to DeliveryContext, given HIGHEST priority and
                // passed to the monitor's uploader along with 1.
                val context = (transport.timestamp as DeliveryContext).withPriority(Priority.HIGHEST)
                LatencyMonitor.getInstance().uploader.upload(context, 1)
                // Counting down only after the upload call returns means a thread waiting on the
                // latch resumes once the upload has been requested.
                latch.countDown()
            }
            18 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            19 -> {
                target as DispatchQueue
                argument as Runnable
                // This path always fails with a null reference.
                throw NullPointerException()
            }
            20 -> {
                val observer = target as NetworkTypeObserver
                (argument as androidx.media3.exoplayer.upstream.b_2).onNetworkTypeChanged(observer.networkType)
            }
            21 -> {
                val dispatcher = target as AudioRendererEventListener.EventDispatcher
                val decoderName = argument as String
                // The dispatcher's listener must be non-null here, or the non-null assertion below
                // throws NullPointerException.
                val listener = dispatcher.listener
                Util.SDK_INT
                listener!!.onAudioDecoderReleased(decoderName)
            }
            22 -> (target as AudioSink.Listener).a(argument as AudioSink.AudioTrackConfig)
            23 -> {
                // Video events follow the same pattern: the listener is read from the dispatcher
                // and must be non-null.
                val dispatcher = target as VideoRendererEventListener.EventDispatcher
                val videoSize = argument as VideoSize
                val listener = dispatcher.listener
                Util.SDK_INT
                listener!!.onVideoSizeChanged(videoSize)
            }
            24 -> {
                val dispatcher = target as VideoRendererEventListener.EventDispatcher
                val error = argument as Exception
                val listener = dispatcher.listener
                Util.SDK_INT
                listener!!.onVideoCodecError(error)
            }
            25 -> {
                val dispatcher = target as VideoRendererEventListener.EventDispatcher
                val decoderName = argument as String
                val listener = dispatcher.listener
                Util.SDK_INT
                listener!!.onVideoDecoderReleased(decoderName)
            }
            26 -> AppLovinFullscreenActivity.c(target as AppLovinFullscreenActivity, argument as Long)
            27 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity, argument as h2)
            28 -> com.applovin.impl.adview.a_2.p(target as com.applovin.impl.adview.a_2, argument as AppLovinAd)
            else -> com.applovin.impl.adview.a_2.a(target as com.applovin.impl.adview.a_2, argument as MotionEvent)
        }
    }
}
