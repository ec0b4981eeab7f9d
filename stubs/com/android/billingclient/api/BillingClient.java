// Stand-in for Google Play Billing (in-app purchases): answers unpaid. Nothing is owned and a purchase flow ends without
// payment; only a test's own call records a purchase (a later flow for it then reports it owned) or pays for the next
// purchase of one product (that one flow then reports it paid).
package com.android.billingclient.api;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_ALREADY_OWNED = 7;

    private static final Set<String> purchases = new HashSet<>();
    private static final Set<String> payments = new HashSet<>();

    public static void recordPurchaseForTest(String productId) {
        purchases.add(productId);
    }

    public static void payNextPurchaseForTest(String productId) {
        payments.add(productId);
    }

    public int launchBillingFlow(Activity activity, String productId) {
        // Answers here; Play Billing reports purchases later to a listener.
        if (payments.remove(productId)) return OK;
        return purchases.contains(productId) ? ITEM_ALREADY_OWNED : USER_CANCELED;
    }
}
