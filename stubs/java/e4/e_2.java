// Stand-in for Play Billing BillingResult (with its Builder merged in): a response code and a debug message.
package e4;

public final class e_2 {
    /** Response code (BillingResponseCode). */
    public int b;
    /** Debug message. */
    public String c = "";

    public e_2() {
    }

    public e_2(int responseCode, String debugMessage) {
        this.b = responseCode;
        this.c = debugMessage;
    }

    /** newBuilder() */
    public static e_2 b() {
        return new e_2();
    }

    /** build(): a result with this builder's code and message. */
    public e_2 a() {
        return new e_2(b, c);
    }

    @Override
    public String toString() {
        return "Response Code: " + b + ", Debug Message: " + c;
    }
}
