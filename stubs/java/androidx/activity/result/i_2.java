// Stand-in for Play Billing BillingFlowParams.SubscriptionUpdateParams (R8 name under androidx.activity.result).
package androidx.activity.result;

public final class i_2 {
    /** old purchase token */
    public Object r;
    /** subscription replacement mode */
    public int p;
    /** replace-SKUs proration mode */
    public int q_2;
    /** original external transaction id */
    public Object s;

    public i_2(a6.b_2 unused) {
    }

    /** replaceSkusProrationMode */
    public int g() {
        return q_2;
    }

    /** subscription replacement mode */
    public int l() {
        return p;
    }
}
