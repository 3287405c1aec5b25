// Stand-in for play-services-ads' internal component graph: the providers the signal graphs read.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ov {
    /** App context holder. */
    public zu b;
    /** Clock. */
    public cv d;
    /** Provider of the ScheduledExecutorService. */
    public we1 f;
    /** Provider of the task runner's executor. */
    public we1 r;
    /** Provider of the reporter (pa0). */
    public we1 E;
    /** Provider of the shared value (ar). */
    public we1 L;
    /** Provider of the extra signal source (vl0). */
    public we1 m0;

    public ov(Context context) {
        this.b = new zu(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        this.d = new cv();
        this.f = pe1.b((we1) () -> {
            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "AdsSignals");
                thread.setDaemon(true);
                return thread;
            });
            return scheduler;
        });
        this.r = this.f;
        this.E = pe1.b((we1) pa0::new);
        this.L = pe1.b((we1) ar::new);
        this.m0 = dl0::new;
    }
}
