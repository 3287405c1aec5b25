// Stand-in for Play Billing QueryProductDetailsParams.Builder (R8 name under androidx.appcompat.widget).
package androidx.appcompat.widget;

public final class m_2 {
    /** Product list (play_billing.v2_2). */
    public Object o;

    public m_2() {
    }
}
