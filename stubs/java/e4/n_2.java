// Stand-in for Play Billing's table of fixed BillingResult values.
package e4;

public final class n_2 {
    /** BILLING_UNAVAILABLE */
    public static final e_2 b = new e_2(3, "Billing service unavailable on device.");
    /** DEVELOPER_ERROR: a connection attempt is already running. */
    public static final e_2 c = new e_2(5, "Client is already in the process of connecting to billing service.");
    /** FEATURE_NOT_SUPPORTED: extra buy-intent params. */
    public static final e_2 d = new e_2(-2, "Play Store version installed does not support cross selling products.");
    /** ERROR: the request could not be run. */
    public static final e_2 e = new e_2(6, "An internal error occurred.");
    /** OK */
    public static final e_2 f = new e_2(0, "");
    /** SERVICE_DISCONNECTED */
    public static final e_2 g = new e_2(-1, "Service connection is disconnected.");
    /** SERVICE_TIMEOUT */
    public static final e_2 h = new e_2(-3, "Timeout communicating with service.");
    /** FEATURE_NOT_SUPPORTED: subscriptions. */
    public static final e_2 i = new e_2(-2, "Client does not support subscriptions.");
    /** FEATURE_NOT_SUPPORTED: multi-item purchases. */
    public static final e_2 k = new e_2(-2, "Client does not support multi-item purchases.");
    /** FEATURE_NOT_SUPPORTED: offer token list. */
    public static final e_2 l = new e_2(-2, "Client does not support offer id token.");
    /** FEATURE_NOT_SUPPORTED: ProductDetails. */
    public static final e_2 m = new e_2(-2, "Client does not support ProductDetails.");

    private n_2() {
    }
}
