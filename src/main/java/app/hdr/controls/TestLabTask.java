/*
 * Each timer tick takes the next count from the shared IntRef and turns it into a spinner
 * position.
 */
package app.hdr.controls;

import android.os.Handler;
import android.os.Looper;
import android.widget.Spinner;

import java.util.TimerTask;

import kotlin.jvm.internal.Ref;

/**
 * Firebase Test Lab walk-through: every run steps to the next profile, so a robo run sees each
 * one. step counts the runs. The timer thread only posts; the change runs on the main thread.
 */
public final class TestLabTask extends TimerTask {
    public final ControlPanel panel;
    public final Ref.IntRef step;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TestLabTask(ControlPanel panel, Ref.IntRef step) {
        this.panel = panel;
        this.step = step;
    }

    @Override
    public void run() {
        // The value is read before the increment, so the first run selects position 0.
        int current = step.element++;
        mainHandler.post(() -> {
            Spinner spinner = panel.profileSpinner;
            // A missing or empty spinner is skipped, which also avoids a modulo by zero. With 3
            // profiles, the runs select 0, 1, 2, 0 and so on.
            if (spinner != null && spinner.getCount() > 0) {
                spinner.setSelection(current % spinner.getCount());
            }
        });
    }
}
