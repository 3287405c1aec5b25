// Stand-in for the datatransport ClientMetrics builder (an R8-merged factory; kind 10 = metrics report): collects window and counts, then builds.
package metrics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MetricsReportBuilder {
    public final int kind;
    public long windowStartMs;
    public long windowEndMs;
    public final Map<String, List<MetricsReport.DroppedCount>> logSources = new LinkedHashMap<>();

    public MetricsReportBuilder(int kind) {
        this.kind = kind;
    }

    public MetricsReport build() {
        return new MetricsReport(windowStartMs, windowEndMs, new LinkedHashMap<>(logSources));
    }
}
