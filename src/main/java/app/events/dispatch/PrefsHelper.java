/*
 * Holds four untyped values and, when one of its callback interfaces fires, casts them to that
 * callback's expected types and forwards them, plus the callback's own arguments, to a single
 * target method. What each field holds depends on the callback: in then they are a fetch handler,
 * an installation ID task, a token task and a Date. Only then has logic of its own, turning two
 * finished tasks into either a failed task, a plain response or a stored response.
 */
package app.events.dispatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.applovin.impl.d2_2;
import com.applovin.impl.g0;
import com.applovin.impl.j2_2;
import com.applovin.impl.k2_2;
import com.applovin.impl.n_2;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.my.target.e1_2;
import com.my.target.lb;
import com.yandex.div.core.view2.spannable.ImageSpan;

import exceptions.ClientException;
import exceptions.FetchException;
import fetch.FetchHandler;
import fetch.FetchResponse;
import installations.InstallationToken;

import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public final class PrefsHelper implements lb.a_2, com.applovin.impl.d.b_2, k2_2.a_2, UserMessagingPlatform.OnConsentFormLoadSuccessListener, com.applovin.impl.sdk.d.a_2, com.applovin.impl.sdk.c_2.c_3, DefaultTrackSelector.TrackInfo.Factory, Continuation, ImageSpan.OnAccessibilityClickAction {
    /**
     * The field names do not describe the contents; each method's casts show what a field must
     * hold for that callback.
     */
    public final Object obj;

    public final Object sprite;

    public final Object stringRepr;

    public final Object callback;

    public PrefsHelper(Object obj, Object sprite, Object value, Object callback) {
        this.obj = obj;
        this.sprite = sprite;
        this.stringRepr = value;
        this.callback = callback;
    }

    /**
     * Arguments land in fields other than their names suggest: the String in callback, the int
     * array in sprite and the Point in stringRepr, which is where create reads them back.
     */
    public PrefsHelper(DefaultTrackSelector.Parameters obj, String callback, int[] sprite, Point stringRepr) {
        this.obj = obj;
        this.callback = callback;
        this.sprite = sprite;
        this.stringRepr = stringRepr;
    }

    @Override
    public void a(Activity activity) {
        com.applovin.impl.k.b((j2_2) this.obj, (com.applovin.impl.m_2) this.sprite, (n_2) this.stringRepr, (com.applovin.impl.sdk.k) this.callback, (MaxDebuggerAdUnitDetailActivity) activity);
    }

    @Override
    public List create(int i, TrackGroup trackGroup, int[] support) {
        // The stored selection parameters come first, then the group index, track group and
        // support flags given by the caller; the list built by DefaultTrackSelector.b is returned
        // as is.
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.obj, (String) this.callback, (int[]) this.sprite, (Point) this.stringRepr, i, trackGroup, support);
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        // The FormError fixed at construction is passed along with the form that just loaded.
        com.applovin.impl.privacy.cmp.a_2.e((com.applovin.impl.privacy.cmp.a_2) this.obj, (com.applovin.impl.privacy.cmp.a_2.a_3) this.sprite, (FormError) this.stringRepr, (g0) this.callback, form);
    }

    @Override
    public Object then(Task task) {
        FetchHandler handler = (FetchHandler) this.obj;
        Task installationIdTask = (Task) this.sprite;
        Task tokenTask = (Task) this.stringRepr;
        Date date = (Date) this.callback;
        // Fetching needs both the installation ID and its auth token
        if (!installationIdTask.isSuccessful()) {
            return Tasks.forException(new ClientException("Firebase Installations failed to get installation ID for fetch.",
                    installationIdTask.getException()));
        }
        // Reached only after the ID task succeeded, so when both tasks fail the returned error
        // names the installation ID.
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new ClientException("Firebase Installations failed to get installation auth token for fetch.",
                    tokenTask.getException()));
        }
        // Both results are read only after the isSuccessful checks, because Task.getResult throws
        // on a failed task.
        String installationId = (String) installationIdTask.getResult();
        String token = ((InstallationToken) tokenTask.getResult()).token;
        try {
            FetchResponse response = handler.fetch(installationId, token, date);
            // A nonzero status returns the response without storing anything; status 0 writes the
            // payload through storage.put and only on success runs the next step on
            // handler.executor with the response.
            if (response.status != 0) {
                return Tasks.forResult(response);
            }
            return handler.storage.put(response.payload).onSuccessTask(handler.executor, new io.bidmachine.media3.exoplayer.source.preload.a_2(response, 13));
        } catch (FetchException exception) {
            return Tasks.forException(exception);
        }
    }

    @Override
    public void a(d2_2 section, j2_2 item) {
        // The section and item from the callback follow the four stored values in the call to k.c.
        com.applovin.impl.k.c((com.applovin.impl.k) this.obj, (com.applovin.impl.sdk.k) this.sprite, (com.applovin.impl.m_2) this.stringRepr, (n_2) this.callback, section, item);
    }

    @Override
    public void a(com.applovin.impl.sdk.ad.b_2 ad) {
        // The loaded ad is appended after the service, load listener, JSON object and t_2 captured
        // at construction.
        AppLovinAdServiceImpl.a((AppLovinAdServiceImpl) this.obj, (AppLovinAdLoadListener) this.sprite, (JSONObject) this.stringRepr, (com.applovin.impl.t_2) this.callback, ad);
    }

    @Override
    public void a(com.applovin.impl.sdk.ad.b_2 ad, String str) {
        // The ad and string from the callback follow the four stored values in the call to d.a.
        com.applovin.impl.sdk.d.a((com.applovin.impl.sdk.d) this.obj, (com.applovin.impl.sdk.d.a_2) this.sprite, (com.applovin.impl.sdk.c_2.a_2) this.stringRepr, (com.applovin.impl.t_2) this.callback, ad, str);
    }

    @Override
    public void a(String str) {
        // The string from the callback goes after the stored String, so loader.a receives the
        // banner, context, stored String and this argument in that order.
        e1_2 loader = (e1_2) this.obj;
        com.my.target.b_2 banner = (com.my.target.b_2) this.sprite;
        Context context = (Context) this.stringRepr;
        loader.a(banner, context, (String) this.callback, str);
    }
}
