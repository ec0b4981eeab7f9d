/*
 * Adapts a billing purchases-query callback to one of two static ub handlers. The stored client
 * and callback are passed along with the billing result and purchase list.
 */
package app.dispatch;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.pb;
import com.inmobi.media.ub;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PurchasesListener implements PurchasesResponseListener {

    public final ub client;
    /**
     * Declared as Function1 but assigned a pb in the constructor, so pb must be a Function1
     * subtype for this to compile.
     */
    public final Function1 callback;
    public final int type;

    public PurchasesListener(ub client, pb callback, int type) {
        this.type = type;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // Type 0 routes to a and any other code to b. Both receive client, callback, result and
        // list, in that order.
        switch (this.type) {
            case 0:
                ub.a(client, callback, billingResult, list);
                return;
            default:
                ub.b(client, callback, billingResult, list);
        }
    }
}
