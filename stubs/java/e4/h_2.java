// Stand-in for Play Billing ProductDetails, read from the product's JSON.
package e4;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class h_2 {
    public final String json;
    /** The parsed JSON. */
    public final JSONObject b;
    /** productId */
    public final String c;
    /** productType ("inapp", "subs") */
    public final String d;
    /** skuDetailsToken, never null */
    public final String f;
    /** serialized doc id, may be empty */
    public final String g;
    private final g_2 oneTimeOffer;

    public h_2(String json) throws JSONException {
        this.json = json;
        this.b = new JSONObject(json);
        this.c = b.optString("productId");
        this.d = b.optString("type");
        if (TextUtils.isEmpty(c)) {
            throw new IllegalArgumentException("Product id cannot be empty.");
        }
        if (TextUtils.isEmpty(d)) {
            throw new IllegalArgumentException("Product type cannot be empty.");
        }
        // Unlike the library's ProductDetails, this stub does not read the title, name,
        // description, package name or subscription offers.
        this.f = b.optString("skuDetailsToken");
        this.g = b.optString("serializedDocid");
        JSONObject offer = b.optJSONObject("oneTimePurchaseOfferDetails");
        this.oneTimeOffer = offer != null ? new g_2(offer) : null;
    }

    /** getOneTimePurchaseOfferDetails(), null when the product has none. */
    public g_2 a() {
        return oneTimeOffer;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + json + "'}";
    }
}
