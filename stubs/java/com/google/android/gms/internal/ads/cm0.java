// Stand-in for play-services-ads' device signal source.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Only stores its seven constructor arguments.
 */
public final class cm0 implements vl0 {
    public final dk signal;
    public final Context context;
    public final ScheduledExecutorService scheduler;
    public final qr executor;
    public final int requestCount;
    public final boolean first;
    public final boolean second;

    public cm0(dk signal, Context context, ScheduledExecutorService scheduler, qr executor, int requestCount, boolean first, boolean second) {
        this.signal = signal;
        this.context = context;
        this.scheduler = scheduler;
        this.executor = executor;
        this.requestCount = requestCount;
        this.first = first;
        this.second = second;
    }
}
