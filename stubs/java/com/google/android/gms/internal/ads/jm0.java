// Stand-in for play-services-ads' internal single-signal request parameters.
package com.google.android.gms.internal.ads;

public final class jm0 {
    /** A tn holder. */
    public final Object p;

    public jm0(Object p) {
        this.p = p;
    }
}
