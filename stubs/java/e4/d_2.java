// Stand-in for Play Billing BillingFlowParams: plain holder of the flow settings.
package e4;

public final class d_2 {
    /** obfuscated account id */
    public String a;
    /** obfuscated profile id */
    public String b;
    /** products carry a package name */
    public boolean c;
    /** offer personalized */
    public boolean d;
    /** SubscriptionUpdateParams (androidx.activity.result.i_2) */
    public Object e;
    /** ProductDetailsParams list (play_billing.v2_2) */
    public Object f;
    /** old SKU list (ArrayList) */
    public Object g;

    public d_2(int unused) {
    }
}
