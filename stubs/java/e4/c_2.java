// Stand-in for Play Billing BillingFlowParams.ProductDetailsParams, built from its builder.
package e4;

import androidx.appcompat.widget.b0_2;

public final class c_2 {
    /** ProductDetails */
    public final h_2 a;
    /** Offer token */
    public final String b;

    public c_2(b0_2 builder) {
        this.a = (h_2) builder.p;
        this.b = (String) builder.q;
    }
}
