/*
 * Bundles a receiver, an extra argument and a long, and on run forwards them to one of ten
 * branches picked by type. There are three constructors: a general one that takes the code, and
 * two typed ones that fix the code to 7 or 3.
 */
package app.dispatch;

import android.content.Context;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.applovin.impl.w4;
import com.inmobi.media.z5;
import com.ironsource.La;
import com.my.tracker.ads.AdEvent;
import com.my.tracker.miniapps.MiniAppEvent;
import com.unity3d.mediation.LevelPlayAdError;
import com.yandex.mobile.ads.impl.n80;
import com.yandex.mobile.ads.impl.rf2;

import kotlin.jvm.functions.Function0;

public final class LongArgRunnable implements Runnable {

    /**
     * Receiver for the chosen branch. Its runtime class must match the cast that run applies for
     * the current type.
     */
    public final Object target;
    public final long millis;
    public final int type;
    public final Object argument;

    /**
     * Fixes the type to 7. Run then passes millis and both functions to n80.b, with millis first,
     * ahead of the two stored functions.
     */
    public LongArgRunnable(long millis, Function0 target, Function0 argument) {
        this.type = 7;
        this.millis = millis;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Codes 0 to 8 each select one call. Any other value, such as 9, reaches the default
        // branch, which casts the target to the bidmachine EventDispatcher.
        switch (type) {
            case 0:
                com.inmobi.media.r_2.a((z5) target, (Context) argument, millis);
                return;
            case 1:
                // Reads the dispatcher's listener field and calls it in place, on whichever thread
                // runs this task. The argument is passed as the rendered output and millis as the
                // time.
                VideoRendererEventListener listener = ((VideoRendererEventListener.EventDispatcher) target).listener;
                int i = Util.SDK_INT;
                listener.onRenderedFirstFrame(argument, millis);
                return;
            case 2:
                w4.a((w4) target, (Thread) argument, millis);
                return;
            case 3:
                La.t((La) target, millis, (LevelPlayAdError) argument);
                return;
            case 4:
                com.my.tracker.obfuscated.e0_2.I((com.my.tracker.obfuscated.e0_2) target, (MiniAppEvent) argument, millis);
                return;
            case 5:
                com.my.tracker.obfuscated.e0_2.n((com.my.tracker.obfuscated.e0_2) target, (String) argument, millis);
                return;
            case 6:
                com.my.tracker.obfuscated.e0_2.J((com.my.tracker.obfuscated.e0_2) target, (AdEvent) argument, millis);
                return;
            case 7:
                n80.b(millis, (Function0) target, (Function0) argument);
                return;
            case 8:
                rf2.a_2.j((rf2.a_2) target, argument, millis);
                return;
            default:
                io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher.g((io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher) target, argument, millis);
        }
    }

    /**
     * Fixes the type to 3, the La branch, where run passes millis before the error argument.
     */
    public LongArgRunnable(La target, long millis, LevelPlayAdError argument) {
        this.type = 3;
        this.target = target;
        this.millis = millis;
        this.argument = argument;
    }

    /**
     * General form: the caller supplies the type code and must pair it with a target and an
     * argument of the types that branch casts to.
     */
    public LongArgRunnable(Object target, Object argument, long millis, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.millis = millis;
    }
}
