// Stand-in for play-services-ads' internal signal request parameters.
package com.google.android.gms.internal.ads;

public final class em0 {
    /** App info holder: rn when o == 0, fo otherwise. */
    public final Object q_2;
    /** Holder mode. */
    public final int o;
    private final Object adUnit;
    private final int requestCount;
    private final boolean first;
    private final boolean second;
    private final String packageName;

    public em0(Object adUnit, int requestCount, boolean first, boolean second, String packageName, int mode, Object holder) {
        this.adUnit = adUnit;
        this.requestCount = requestCount;
        this.first = first;
        this.second = second;
        this.packageName = packageName;
        this.o = mode;
        this.q_2 = holder;
    }

    /** Ad unit. */
    public Object n() {
        return adUnit;
    }

    public int j() {
        return requestCount;
    }

    public boolean p() {
        return first;
    }

    public boolean q() {
        return second;
    }

    /** Package name. */
    public String o() {
        return packageName;
    }
}
