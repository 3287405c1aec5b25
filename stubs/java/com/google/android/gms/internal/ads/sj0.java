// Stand-in for play-services-ads' ad-unit signal source.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public final class sj0 implements vl0 {
    public final Object adUnit;
    public final r3.IndexedCallback callback;
    public final ar shared;
    public final ScheduledExecutorService scheduler;
    public final qr executor;

    public sj0(Object adUnit, r3.IndexedCallback callback, ar shared, ScheduledExecutorService scheduler, qr executor) {
        this.adUnit = adUnit;
        this.callback = callback;
        this.shared = shared;
        this.scheduler = scheduler;
        this.executor = executor;
    }
}
