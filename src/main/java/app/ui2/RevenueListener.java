/*
 * Forwards MAX ad revenue events to the activity and also handles the end of billing setup. On
 * success it prepares billingHelper and starts an inventory refresh on a background BillingWorker,
 * passing the activity's initTask and a Handler bound to the calling thread. On failure it shows a
 * setup error.
 */
package app.ui2;

import app.tasks.ActionTask;

import android.os.Handler;

import app.store.BillingHelper;
import app.store.BillingResult2;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.priveno.jungleboyadventure.GameActivity;

import app.workers.BillingWorker;

public final class RevenueListener implements MaxAdRevenueListener {

    public final GameActivity activity;

    public RevenueListener(GameActivity activity) {
        this.activity = activity;
    }

    public void onBillingSetupFinished(BillingResult2 result) {
        FirebaseAnalytics analytics = GameActivity.firebaseAnalytics;
        // A non-zero response code means setup failed; if billingHelper is null, the refresh is
        // skipped silently.
        if (result.responseCode != 0) {
            this.activity.showPurchaseError("Problem setting up in-app billing: " + result);
        } else if (this.activity.billingHelper != null) {
            this.activity.billingHelper.prepare();
            BillingHelper helper = this.activity.billingHelper;
            ActionTask listener = this.activity.initTask;
            Handler handler = new Handler();
            // ensureReady and beginOperation run on this thread before the worker starts.
            helper.ensureReady();
            helper.beginOperation("refresh inventory");
            // query the inventory off the main thread
            new Thread(new BillingWorker(helper, listener, handler, 4)).start();
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        activity.onAdRevenuePaid(ad);
    }
}
