/*
 * Packs up to three captured objects, an int index and an int kind into one object that several
 * callback interfaces can share, and replays them as one fixed call when the callback fires. In
 * invoke and onSuccess, kind chooses the target: the captured objects are cast back to media
 * analytics, position, load or app set ID types and handed, with the listener or result argument,
 * to a static helper. accept ignores kind and always forwards a load event to a media source event
 * dispatcher helper. Every field is final, so an instance makes the same call each time it is
 * invoked.
 */
package app.events.dispatch;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.my.target.b0_2;
import com.my.target.v8;
import com.my.tracker.obfuscated.p1;
import com.yandex.mobile.ads.impl.cd;
import com.yandex.mobile.ads.impl.di1;
import com.yandex.mobile.ads.impl.mr0;
import com.yandex.mobile.ads.impl.vy;

import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;

/**
 * Implements five listener interfaces so one class can stand in for many small callbacks; the
 * interface method a caller uses, together with kind, picks the action.
 */
public final class EventDispatchCallback
        implements OnSuccessListener, ListenerSet.Event, mr0.a_2,
                      io.bidmachine.media3.common.util.ListenerSet.Event, Consumer {

    /**
     * Chosen by the creator and read only by invoke and onSuccess. In invoke, 1, 3 and 4 have
     * their own branches and any other value, 0 and 2 included, takes the default. In onSuccess
     * only 0 is special.
     */
    public final int kind;
    public final Object first;
    /**
     * Passed through unchanged as the int argument of whichever helper the kind selects; its
     * meaning depends on that helper.
     */
    public final int index;
    public final Object second;
    public final Object third;

    /**
     * The argument order differs from the field order: index comes first and kind second.
     */
    public EventDispatchCallback(final int index, final int kind, final Object first,
                                 final Object second, final Object third) {
        this.kind = kind;
        this.first = first;
        this.index = index;
        this.second = second;
        this.third = third;
    }

    /**
     * For load events the typed arguments land in second and third, and kind comes last, so
     * swapping the two int arguments would send calls down the wrong branch.
     */
    public EventDispatchCallback(final Object first, final LoadEventInfo loadEventInfo,
                                 final MediaLoadData mediaLoadData, final int index, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = loadEventInfo;
        this.third = mediaLoadData;
        this.index = index;
    }

    @Override // io.bidmachine.media3.common.util.Consumer
    public void accept(final Object o) {

        // The listener arrives as the accepted object; the captured dispatcher, load info and
        // media data are cast back, so an instance built with other types throws
        // ClassCastException here.
        MediaSourceEventListener.EventDispatcher.g(
                (MediaSourceEventListener.EventDispatcher) this.first,
                (LoadEventInfo) this.second,
                (MediaLoadData) this.third,
                this.index,
                (MediaSourceEventListener) o
        );
    }

    @Override
    public void invoke(final Object o) {

        switch (this.kind) {
            case 1:

                final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                final Player.PositionInfo positionInfo = (Player.PositionInfo) this.second;
                final Player.PositionInfo positionInfo2 = (Player.PositionInfo) this.third;
                AnalyticsListener analyticsListener = (AnalyticsListener) o;

                // Kind 1 uses the androidx media3 types; the index goes last, after the old and
                // new position info.
                analyticsListener
                        .H(
                                eventTime,
                                positionInfo,
                                positionInfo2,
                                this.index
                        );

                break;

            case 3:

                cd.a_2 owner = (cd.a_2) this.first;
                di1.c_2 firstState = (di1.c_2) this.second;
                di1.c_2 secondState = (di1.c_2) this.third;

                // Kind 3 hands the captured owner, the index and two di1.c_2 values, with the
                // listener cast to cd, to a static helper of vy.
                vy.h(
                        owner,
                        this.index,
                        firstState,
                        secondState,
                        (cd) o
                );

                break;

            case 4:

                // Kind 4 reads the same layout the second constructor builds: event time, load
                // info, media data, then index.
                DefaultAnalyticsCollector.f0(
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first,
                        (LoadEventInfo) this.second,
                        (MediaLoadData) this.third,
                        this.index,
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) o
                );

                break;

            default:

                final io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime_ =
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.first;

                final io.bidmachine.media3.common.Player.PositionInfo positionInfo_ =
                        (io.bidmachine.media3.common.Player.PositionInfo) this.second;
                final io.bidmachine.media3.common.Player.PositionInfo positionInfo2_ =
                        (io.bidmachine.media3.common.Player.PositionInfo) this.third;

                final io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener_ =
                        (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) o;

                // Unlike kind 1, this helper takes the index second, between the event time and
                // the two position infos.
                DefaultAnalyticsCollector.W(
                        eventTime_,
                        this.index,
                        positionInfo_,
                        positionInfo2_,
                        analyticsListener_
                );

                break;
        }

    }

    @Override
    public void onSuccess(final Object o) {

        // The success result is cast to AppSetIdInfo in both branches; only the type of first and
        // second differs by kind.
        switch (this.kind) {
            case 0:

                ((b0_2) this.first).a(
                        this.index,
                        (v8) this.second,
                        (String) this.third,
                        (AppSetIdInfo) o
                );

                return;

            default:

                // Any kind other than 0 expects first to be an h and second a p1; a mismatch
                // throws ClassCastException when the task succeeds.
                com.my.tracker.obfuscated.h.a(
                        (com.my.tracker.obfuscated.h) this.first,
                        this.index,
                        (p1) this.second,
                        (String) this.third,
                        (AppSetIdInfo) o
                );

        }
    }
}
