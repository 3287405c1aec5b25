// Stand-in for play-services-ads' empty signal source.
package com.google.android.gms.internal.ads;

public final class dl0 implements vl0 {
    public dl0() {
    }
}
