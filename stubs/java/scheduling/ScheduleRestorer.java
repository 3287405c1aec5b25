// Stand-in for datatransport WorkInitializer: the store whose contexts are scheduled again, and the scheduler.
package scheduling;

import storage.SQLiteEventStore;

public final class ScheduleRestorer {
    public final Object store;
    public final Object scheduler;

    public ScheduleRestorer(SQLiteEventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
