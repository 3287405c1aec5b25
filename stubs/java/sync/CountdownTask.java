// Stand-in for a library count-down task (Tasks.whenAll-like): d_2 kind 11 counts down pending under lock; complete() finishes it.
package sync;

import java.util.concurrent.CompletableFuture;

public final class CountdownTask {
    public final Object lock = new Object();
    public int pending;
    public boolean finished;
    /** Set when more completions arrive than were expected. */
    public Exception error;
    /** Completes when the count reaches zero. */
    public final CompletableFuture<Void> result = new CompletableFuture<>();

    public CountdownTask(int count) {
        this.pending = count;
    }

    public void complete() {
        synchronized (lock) {
            finished = true;
        }
        result.complete(null);
    }
}
