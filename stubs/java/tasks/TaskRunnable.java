// Stand-in for a WorkManager R8-merged Runnable: kind 21 starts a WorkLauncher's work.
package tasks;

import work.WorkLauncher;

public final class TaskRunnable implements Runnable {
    private final int kind;
    private final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 21) {
            ((WorkLauncher) target).startWork();
        } else {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
