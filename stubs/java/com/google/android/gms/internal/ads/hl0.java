// Stand-in for play-services-ads' timed signal source: another source with a timeout on a scheduler.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

public final class hl0 implements vl0 {
    public final Object source;
    public final long timeoutMillis;
    public final ScheduledExecutorService scheduler;

    public hl0(Object source, long timeoutMillis, ScheduledExecutorService scheduler) {
        this.source = source;
        this.timeoutMillis = timeoutMillis;
        this.scheduler = scheduler;
    }
}
