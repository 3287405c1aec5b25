// Stand-in for datatransport WorkScheduler: schedules an upload of a context's events.
package scheduling;

import target.TransportTarget;

public interface WorkScheduler {
    void schedule(TransportTarget target, int attempt, boolean force);
}
