// Stand-in for Play Billing ProductDetails.OneTimePurchaseOfferDetails: the offer token of a one-time product.
package e4;

import org.json.JSONObject;

public final class g_2 {
    /** Offer token. */
    public final String a;

    g_2(JSONObject json) {
        // Only the offer token is read; the library's class also reads the price fields.
        this.a = json.optString("offerIdToken");
    }
}
