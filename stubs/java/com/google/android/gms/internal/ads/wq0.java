// Stand-in for play-services-ads' internal wrapper provider: hands on the set of stage maps.
package com.google.android.gms.internal.ads;

public final class wq0 implements we1 {
    private final we1 set;

    public wq0(we1 set) {
        this.set = set;
    }

    @Override
    public Object h() {
        return set.h();
    }
}
