// Stand-in for play-services-ads' internal executor holder.
package com.google.android.gms.internal.ads;

public final class rr {
    /** Runs each task at once on the calling thread. */
    public static final qr a = Runnable::run;

    private rr() {
    }
}
