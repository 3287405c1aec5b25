// Stand-in for Play Billing QueryProductDetailsParams: the list of products to query.
package e4;

import androidx.appcompat.widget.m_2;

import java.util.List;

public final class j_2 {
    /** List of e4.i_2 products. */
    public final List<?> a;

    public j_2(m_2 builder) {
        if (builder.o == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        this.a = (List<?>) builder.o;
    }
}
