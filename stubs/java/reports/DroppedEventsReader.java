// Stand-in for the datatransport loadClientMetrics cursor lambda: reads (log_source, reason, count) rows into the map and builds the report.
package reports;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import metrics.MetricsReportBuilder;
import metrics.MetricsReport;
import storage.SQLiteEventStore;
import storage.StoreFunction;
import time.TimeSource;

public final class DroppedEventsReader implements StoreFunction<Cursor, MetricsReport> {
    private final SQLiteEventStore store;
    private final Map<String, List<MetricsReport.DroppedCount>> bySource;
    private final MetricsReportBuilder builder;
    private final int kind;

    @SuppressWarnings("unchecked")
    public DroppedEventsReader(SQLiteEventStore store, Map bySource, MetricsReportBuilder builder, int kind) {
        this.store = store;
        this.bySource = bySource;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public MetricsReport apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            List<MetricsReport.DroppedCount> counts = bySource.get(logSource);
            if (counts == null) {
                counts = new ArrayList<>();
                bySource.put(logSource, counts);
            }
            // Reason stays the raw int here; the library converts it to its Reason enum.
            counts.add(new MetricsReport.DroppedCount(cursor.getInt(1), cursor.getLong(2)));
        }
        builder.logSources.putAll(bySource);
        builder.windowStartMs = store.lastMetricsUploadMs(store.getDatabase());
        builder.windowEndMs = ((TimeSource) store.clock).now();
        // Unlike the library, sets no global storage metrics or app namespace before building.
        return builder.build();
    }
}
