/*
 * Pairs a target object with a long. On run it hands both to one of nine call sites, selected by
 * the type code passed in.
 */
package app.dispatch;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.inmobi.media.O4_2;
import com.ironsource.La;
import com.my.tracker.obfuscated.w1_2;
import com.vungle.ads.internal.presenter.MRAIDPresenter;
import com.yandex.mobile.ads.impl.jh;

import io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource;

public final class LongObjectRunnable implements Runnable {

    public final int type;
    /**
     * Typed as Object so that every branch can share the field. Run casts it to the class the
     * current type expects.
     */
    public final Object target;
    public final long millis;

    public LongObjectRunnable(Object target, long millis, int type) {
        this.type = type;
        this.target = target;
        this.millis = millis;
    }

    @Override
    public final void run() {
        // Codes 0 through 7 each pick one call. Any other value goes to PreloadMediaSource.e, so
        // an out-of-range code with a target of another class fails with ClassCastException.
        switch (type) {
            case 0:
                O4_2.a((O4_2) target, millis);
                return;
            case 1:
                // Invokes the dispatcher's listener in place, on whichever thread runs this task,
                // with millis as the position.
                AudioRendererEventListener listener = ((AudioRendererEventListener.EventDispatcher) target).listener;
                int i = Util.SDK_INT;
                listener.onAudioPositionAdvancing(millis);
                return;
            case 2:
                La.p((La) target, millis);
                return;
            case 3:
                com.my.tracker.obfuscated.e0_2.k((com.my.tracker.obfuscated.e0_2) target, millis);
                return;
            case 4:
                w1_2.c((w1_2) target, millis);
                return;
            case 5:
                MRAIDPresenter.b((MRAIDPresenter) target, millis);
                return;
            case 6:
                jh.a_2.e((jh.a_2) target, millis);
                return;
            case 7:
                // Hands the same long to the bidmachine dispatcher's static h. Here the target is
                // cast to that dispatcher class, not the androidx one used in case 1.
                io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.h((io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) target, millis);
                return;
            default:
                PreloadMediaSource.e((PreloadMediaSource) target, millis);
        }
    }
}
