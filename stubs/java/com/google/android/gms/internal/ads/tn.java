// Stand-in for a play-services-ads internal holder of one value.
package com.google.android.gms.internal.ads;

public final class tn {
    public final Object t;

    public tn(Object t) {
        this.t = t;
    }
}
