// Stand-in for androidx.activity ComponentActivity.ReportFullyDrawnExecutorImpl (R8 name): p = the runnable waiting to run on the main thread.
package androidx.activity;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class l_2 implements Executor {
    /** The pending runnable; d_2 kind 1 runs it once and clears it. */
    public Runnable p;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        p = runnable;
        handler.post(new d_2(1, this));
    }
}
