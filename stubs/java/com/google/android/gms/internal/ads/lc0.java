// Stand-in for play-services-ads' R8-merged factory: kind 16 makes the stage runner.
package com.google.android.gms.internal.ads;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Each h() call resolves both providers anew; any kind but 16 throws.
 */
public final class lc0 implements we1 {
    private final y90 provided;
    private final we1 scheduler;
    private final we1 stages;
    private final int kind;

    public lc0(y90 provided, we1 scheduler, we1 stages, int kind) {
        this.provided = provided;
        this.scheduler = scheduler;
        this.stages = stages;
        this.kind = kind;
    }

    @Override
    public Object h() {
        if (kind != 16) {
            throw new IllegalStateException("kind " + kind);
        }
        return new uq0(provided, (ScheduledExecutorService) scheduler.h(), (Set<?>) stages.h());
    }
}
