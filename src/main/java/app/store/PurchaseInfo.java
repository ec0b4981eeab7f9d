/*
 * Holds a purchase's type and raw JSON and pulls out the product id and purchase token that
 * callers read.
 */
package app.store;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseInfo {
    public final String type;
    public final String json;
    public final String productId;
    public final String purchaseToken;

    public PurchaseInfo(String type, String json) throws JSONException {
        this.type = type;
        this.json = json;
        // Malformed JSON makes this constructor throw, so no partly built PurchaseInfo can exist.
        JSONObject jSONObject = new JSONObject(json);
        jSONObject.optString("orderId");
        jSONObject.optString("packageName");
        this.productId = jSONObject.optString("productId");
        jSONObject.optLong("purchaseTime");
        jSONObject.optInt("purchaseState");
        jSONObject.optString("developerPayload");
        // Uses "token" when present and otherwise falls back to "purchaseToken".
        this.purchaseToken = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
    }

    @Override
    public final String toString() {
        return "PurchaseInfo(type:" + this.type + "):" + this.json;
    }
}
