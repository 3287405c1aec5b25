// Stand-in for androidx.activity.FullyDrawnReporter (R8 names): f lock, a report posted, c reporter count, b reported, e the report action.
package androidx.activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class p_2 {
    public final Object f = new Object();
    /** A report run is posted and not yet run. */
    public boolean a;
    /** Reporters still drawing. */
    public int c;
    /** Fully drawn was reported. */
    public boolean b;
    /** The report action (a Function0), run when the last reporter is done. */
    public final Object e;
    private final Executor executor;
    private final List<Function0<?>> onReportDrawn = new ArrayList<>();

    public p_2(Executor executor, Function0<?> reportFullyDrawn) {
        this.executor = executor;
        this.e = reportFullyDrawn;
    }

    public void addReporter() {
        synchronized (f) {
            if (!b) {
                c++;
            }
        }
    }

    /** The last reporter to finish posts d_2 kind 3, which reports fully drawn. */
    public void removeReporter() {
        synchronized (f) {
            if (!b && c > 0) {
                c--;
                if (!a && c == 0) {
                    a = true;
                    executor.execute(new d_2(3, this));
                }
            }
        }
    }

    public void addOnReportDrawnListener(Function0<?> listener) {
        boolean now;
        synchronized (f) {
            now = b;
            if (!now) {
                onReportDrawn.add(listener);
            }
        }
        if (now) {
            listener.invoke();
        }
    }

    /** Marks fully drawn and runs the waiting listeners once. */
    public void a() {
        List<Function0<?>> listeners;
        synchronized (f) {
            b = true;
            listeners = new ArrayList<>(onReportDrawn);
            onReportDrawn.clear();
        }
        for (Function0<?> listener : listeners) {
            listener.invoke();
        }
    }
}
