// Stand-in for Google Play Billing (in-app purchases): answers unpaid. Nothing is owned and a purchase flow ends without
// payment; only a test's own call to recordPurchaseForTest records a purchase (a later flow for it then reports it owned).
package com.android.billingclient.api;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class BillingClient {
    public static final int USER_CANCELED = 1;
    public static final int ITEM_ALREADY_OWNED = 7;

    private static final Set<String> purchases = new HashSet<>();

    public static void recordPurchaseForTest(String productId) {
        purchases.add(productId);
    }

    public int launchBillingFlow(Activity activity, String productId) {
        return purchases.contains(productId) ? ITEM_ALREADY_OWNED : USER_CANCELED;
    }
}
