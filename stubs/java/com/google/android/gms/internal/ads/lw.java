// Stand-in for play-services-ads' R8-merged instance factory: provides the given request parameters.
package com.google.android.gms.internal.ads;

public final class lw implements we1 {
    private final int kind;
    private final Object instance;

    public lw(int kind, Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        this.kind = kind;
        this.instance = instance;
    }

    @Override
    public Object h() {
        return instance;
    }
}
