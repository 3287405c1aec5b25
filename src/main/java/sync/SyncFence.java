/*
 * Coordinates threads through one flag and the object's monitor. Waiters loop on ready inside
 * synchronized blocks, and release() sets the flag before it notifies, so a woken waiter sees the
 * fence open. Nothing shown here resets ready, so after the first release every later await()
 * returns at once.
 */
package sync;

/**
 * A named gate between threads. await() blocks until the gate is open (ready); release() opens it and
 * wakes the waiters; signal() only wakes them, so they go on only if ready was set first.
 */
public final class SyncFence {
    public final String name;
    public volatile boolean ready;

    public SyncFence(String name) {
        this.name = name;
    }

    /** Blocks until the fence is open. */
    public void await() {
        synchronized (this) {
            // This is a loop, not an if, because signal() wakes waiters without opening the fence,
            // and wait() may also wake spuriously.
            while (!ready) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns even if the fence is still closed,
                    // so after an interrupt the caller cannot assume ready is true.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Wakes the waiters; they pass only if ready is set. */
    public void signal() {
        synchronized (this) {
            notifyAll();
        }
    }

    /** Opens the fence. */
    public void release() {
        // ready is set before signal() notifies, so a waiter that re-checks the flag after waking
        // finds it true.
        ready = true;
        signal();
    }

    /** Opens the fence at the start of a round whose waiter needs no other party. */
    public void begin() {
        release();
    }

    /** Waits until the fence is open, so the work it guards (e.g. the colour grader) is done. */
    public void refresh() {
        await();
    }

    @Override
    public String toString() {
        return "SyncFence(" + name + ", ready=" + ready + ")";
    }
}
