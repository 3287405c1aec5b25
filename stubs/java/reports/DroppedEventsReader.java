// Stand-in for the datatransport loadClientMetrics cursor lambda: reads (log_source, reason, count) rows into the map and builds the report.
package reports;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import functions.CursorFunction;
import metrics.MetricsReport;
import storage.MediaType;
import storage.StoreFunction;
import time.TimeSource;

public final class DroppedEventsReader implements StoreFunction<Cursor, MetricsReport> {
    private final MediaType store;
    private final Map<String, List<MetricsReport.DroppedCount>> bySource;
    private final CursorFunction builder;
    private final int kind;

    @SuppressWarnings("unchecked")
    public DroppedEventsReader(MediaType store, Map bySource, CursorFunction builder, int kind) {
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
            counts.add(new MetricsReport.DroppedCount(cursor.getInt(1), cursor.getLong(2)));
        }
        builder.logSources.putAll(bySource);
        builder.windowStartMs = store.lastMetricsUploadMs(store.getDatabase());
        builder.windowEndMs = ((TimeSource) store.clock).now();
        return builder.build();
    }
}
