// Stand-in for datatransport ClientMetrics: the metrics window and the dropped-event counts per log source.
package metrics;

import java.util.List;
import java.util.Map;

public final class MetricsReport {
    public static int defaultValue;

    /** Events of one log source dropped for one reason. */
    public static final class DroppedCount {
        public final int reason;
        public final long count;

        public DroppedCount(int reason, long count) {
            this.reason = reason;
            this.count = count;
        }
    }

    public final long windowStartMs;
    public final long windowEndMs;
    public final Map<String, List<DroppedCount>> logSources;

    public MetricsReport(long windowStartMs, long windowEndMs, Map<String, List<DroppedCount>> logSources) {
        this.windowStartMs = windowStartMs;
        this.windowEndMs = windowEndMs;
        this.logSources = logSources;
    }
}
