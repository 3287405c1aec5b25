/*
 * Runnable whose mode 0 returns at once and whose other modes only read one static field.
 * GlRunnable mode 3 posts a mode-0 instance to the UI handler after waiting on its pending fence.
 */
package app.player;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class NoopRunnable implements Runnable {
    public final /* synthetic */ int mode;

    public NoopRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                return;
            }

            default: {
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
        }
    }
}
