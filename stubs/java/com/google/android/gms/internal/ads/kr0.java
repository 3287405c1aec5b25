// Stand-in for play-services-ads' internal signal task runner: the executor it runs on.
package com.google.android.gms.internal.ads;

public class kr0 {
    public final Object executor;

    public kr0(Object executor) {
        this.executor = executor;
    }
}
