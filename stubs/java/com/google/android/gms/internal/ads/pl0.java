// Stand-in for play-services-ads' location-style signal source.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class pl0 implements vl0 {
    public final dk signal;
    public final Context context;
    public final ar shared;
    public final ScheduledExecutorService scheduler;
    public final qr executor;
    public final Object adUnit;

    public pl0(dk signal, Context context, ar shared, ScheduledExecutorService scheduler, qr executor, Object adUnit) {
        this.signal = signal;
        this.context = context;
        this.shared = shared;
        this.scheduler = scheduler;
        this.executor = executor;
        this.adUnit = adUnit;
    }
}
