// Stand-in for play-services-ads' internal flag table (only the flag that is read).
package com.google.android.gms.internal.ads;

public final class wd {
    /** Timeout (ms) of the app-context signal. */
    public static final sd A3 = new sd("gads:app_context_signal:timeout_millis", 1000L);

    private wd() {
    }
}
