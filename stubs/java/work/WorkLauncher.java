// Stand-in for a WorkManager work launcher: executor is its serial task queue; startWork runs the work it holds.
package work;

import queue.TaskQueue;

public final class WorkLauncher {
    public final Object executor;
    private final Runnable work;

    public WorkLauncher(TaskQueue executor, Runnable work) {
        this.executor = executor;
        this.work = work;
    }

    public void startWork() {
        work.run();
    }
}
