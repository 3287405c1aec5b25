// Stand-in for play-services-ads' executor-only signal source.
package com.google.android.gms.internal.ads;

public final class lk0 implements vl0 {
    public final qr executor;
    public final int kind;

    public lk0(qr executor, int kind) {
        this.executor = executor;
        this.kind = kind;
    }
}
