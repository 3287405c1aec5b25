// Stand-in for play-services-ads' internal stage runner: the stage sets it runs and where.
package com.google.android.gms.internal.ads;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class uq0 {
    public final y90 provided;
    public final ScheduledExecutorService scheduler;
    public final Set<?> stages;

    public uq0(y90 provided, ScheduledExecutorService scheduler, Set<?> stages) {
        this.provided = provided;
        this.scheduler = scheduler;
        this.stages = stages;
    }
}
