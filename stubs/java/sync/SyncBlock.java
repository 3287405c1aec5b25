// Stand-in for datatransport SynchronizationGuard.CriticalSection: work run under the store's guard.
package sync;

public interface SyncBlock<T> {
    T execute();
}
