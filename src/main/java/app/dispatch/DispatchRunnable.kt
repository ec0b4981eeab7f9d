/*
 * Wraps one deferred call as a Runnable so any thread that accepts a Runnable can run it later.
 * The constructor values sit in fields and are read only when run executes.
 */
package app.dispatch

import android.content.Intent
import android.content.IntentSender

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.profileinstaller.DeviceProfileWriter

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.inmobi.media.M1_2
import com.inmobi.media.ec
import com.ironsource.i6
import com.ironsource.z

import io.bidmachine.media3.common.util.ListenerSet

import java.util.concurrent.CopyOnWriteArraySet

/** Runs one of several bound calls; [callbackId] selects the call made with [target], [payload] and [flag]. */
class DispatchRunnable(
    val target: Any?,
    val payload: Any?,
    val flag: Int,
    val callbackId: Int,
) : Runnable {

    /**
     * Takes flag before payload and forwards to the primary constructor, and the argument types
     * decide which overload applies.
     */
    constructor(target: Any?, flag: Int, payload: Any?, callbackId: Int) : this(target, payload, flag, callbackId)

    override fun run() {
        // Any callbackId outside 0 to 8 runs the last branch. Each branch casts target and payload
        // to the types it needs, so a mismatched pair throws ClassCastException.
        when (callbackId) {
            0 -> M1_2.a(target as M1_2, payload as ec, flag)
            1 -> (target as ActivityResultRegistry)
                .dispatchResult(flag, (payload as ActivityResultContract.SynchronousResult<*>).value)
            // Reports a failed intent-sender launch with result code 0 and an intent that carries
            // the SendIntentException as an extra.
            2 -> (target as ActivityResultRegistry).dispatchResult(
                flag,
                0,
                Intent(ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST)
                    .putExtra(
                        ActivityResultContracts.StartIntentSenderForResult.EXTRA_SEND_INTENT_EXCEPTION,
                        payload as IntentSender.SendIntentException,
                    ),
            )
            3 -> {
                // The window index and media period come from the dispatcher, and flag is passed
                // as the state argument.
                val dispatcher = target as DrmSessionEventListener.EventDispatcher
                val listener = payload as DrmSessionEventListener
                listener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, flag)
            }
            4 -> (target as DeviceProfileWriter).b.a(flag, payload)
            5 -> MaxAdPlacer.b(target as MaxAdPlacer, flag, payload as Collection<*>)
            6 -> i6.I(target as i6, flag, payload as String)
            7 -> z.g(target as z, flag, payload as String)
            8 -> ListenerSet.a(target as CopyOnWriteArraySet<*>, flag, payload as ListenerSet.Event<*>)
            else -> io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher.f(
                target as io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher,
                payload as io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener,
                flag,
            )
        }
    }
}
