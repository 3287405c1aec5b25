// Stand-in for Play Billing QueryProductDetailsParams.Product, built from its builder.
package e4;

import androidx.appcompat.widget.b0_2;

public final class i_2 {
    /** productId */
    public final String a;
    /** productType */
    public final String b;

    public i_2(b0_2 builder) {
        if (builder.p == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (builder.q == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        this.a = (String) builder.p;
        this.b = (String) builder.q;
    }
}
