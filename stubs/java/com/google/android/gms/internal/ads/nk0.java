// Stand-in for play-services-ads' R8-merged factory: kind 15 makes the signal task runner.
package com.google.android.gms.internal.ads;

public final class nk0 implements we1 {
    private final we1 dependency;
    private final int kind;

    public nk0(we1 dependency, int kind) {
        this.dependency = dependency;
        this.kind = kind;
    }

    @Override
    public Object h() {
        if (kind == 15) {
            return new kr0(dependency.h());
        }
        throw new IllegalStateException("kind " + kind);
    }
}
