/*
 * Lets ten different calls, each taking three objects and a boolean, share one Runnable type so
 * any of them can be posted and run later. The three constructors differ only in where the flag
 * sits in the parameter list. All three store the same five fields, so the constructor chosen does
 * not change run(). In run(), mode decides how first, second and third are cast and where the flag
 * goes: first for the l2 calls, second for the a9 and ironSource calls, and last for
 * EventServiceImpl and TpatSender.
 */
package app.dispatch;

import com.applovin.impl.l2;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.inmobi.media.a9;
import com.inmobi.media.c9;
import com.inmobi.media.l9;
import com.vungle.ads.internal.network.TpatRequest;
import com.vungle.ads.internal.network.TpatSender;

import java.util.Map;

/** Runs one of several callbacks with three arguments and a flag; the mode picks which. */
public final class SwitchRunnable implements Runnable {
    /**
     * Any mode outside 0 to 8 reaches the TpatSender branch.
     */
    public final int mode;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;

    public SwitchRunnable(Object first, Object second, Object third, boolean flag, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    /**
     * Stores the same fields as the first constructor; only the position of the flag in the
     * arguments differs.
     */
    public SwitchRunnable(Object first, boolean flag, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }

    public SwitchRunnable(boolean flag, Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> {
                c9 trackerEventManager = (c9) this.first;
                a9 event = (a9) this.second;
                l9 theView = (l9) this.third;
                a9.a(trackerEventManager, this.flag, event, theView);
            }
            // Modes 1 to 6 each call a static l2 helper with the flag first. The listener type and
            // the meaning of second and third change per mode, e.g. mode 1 expects an ad unit id
            // string and a MaxError.
            case 1 -> {
                MaxAdListener maxAdListener = (MaxAdListener) this.first;
                String adUnitId = (String) this.second;
                MaxError maxError = (MaxError) this.third;
                l2.i(this.flag, maxAdListener, adUnitId, maxError);
            }
            case 2 -> {
                MaxNativeAdListener listener = (MaxNativeAdListener) this.first;
                com.applovin.mediation.nativeAds.MaxNativeAdView adView = (com.applovin.mediation.nativeAds.MaxNativeAdView) this.second;
                MaxAd maxAd = (MaxAd) this.third;
                l2.J(this.flag, listener, adView, maxAd);
            }
            case 3 -> {
                MaxRewardedAdListener rewardedAdListener = (MaxRewardedAdListener) this.first;
                MaxAd ad = (MaxAd) this.second;
                MaxReward maxReward = (MaxReward) this.third;
                l2.y(this.flag, rewardedAdListener, ad, maxReward);
            }
            case 4 -> {
                MaxNativeAdListener nativeAdListener = (MaxNativeAdListener) this.first;
                String adUnitId = (String) this.second;
                MaxError error = (MaxError) this.third;
                l2.m(this.flag, nativeAdListener, adUnitId, error);
            }
            // Both second and third must be MaxAd, passed in the order held by expiredAd and then
            // reloadedAd.
            case 5 -> {
                MaxAdExpirationListener expirationListener = (MaxAdExpirationListener) this.first;
                MaxAd expiredAd = (MaxAd) this.second;
                MaxAd reloadedAd = (MaxAd) this.third;
                l2.v(this.flag, expirationListener, expiredAd, reloadedAd);
            }
            case 6 -> {
                MaxAdListener adListener = (MaxAdListener) this.first;
                MaxAd ad = (MaxAd) this.second;
                MaxError error = (MaxError) this.third;
                l2.l(this.flag, adListener, ad, error);
            }
            // Sends an event name and its parameter map through EventServiceImpl.a, with the flag
            // last.
            case 7 -> {
                EventServiceImpl eventService = (EventServiceImpl) this.first;
                String eventName = (String) this.second;
                Map parameters = (Map) this.third;
                EventServiceImpl.a(eventService, eventName, parameters, this.flag);
            }
            case 8 -> {
                com.ironsource.sdk.controller.v.r_2 callback = (com.ironsource.sdk.controller.v.r_2) this.first;
                String key = (String) this.second;
                String value = (String) this.third;
                com.ironsource.sdk.controller.v.r_2.a(callback, this.flag, key, value);
            }
            // A mode that does not match the stored objects surfaces as a ClassCastException when
            // the runnable executes, not when it is built.
            default -> {
                TpatSender sender = (TpatSender) this.first;
                TpatRequest request = (TpatRequest) this.second;
                String url = (String) this.third;
                TpatSender.a(sender, request, url, this.flag);
            }

        }
    }
}
