// Stand-in for Play Billing's internal API log event: what call, why, and with which result.
package com.google.android.gms.internal.play_billing;

public final class y1_2 {
    /** Failure reason (0 for a success event). */
    public final int reason;
    /** API type (6 connect, 7 product details, 11 purchase history, 2 launch flow). */
    public final int apiType;
    public final int responseCode;
    public final String debugMessage;

    public y1_2(int reason, int apiType, int responseCode, String debugMessage) {
        this.reason = reason;
        this.apiType = apiType;
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "apiType=" + apiType + " reason=" + reason + " response=" + responseCode + " " + debugMessage;
    }
}
