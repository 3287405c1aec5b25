// Stand-in for the datatransport resetClientMetrics transaction: mode 0 clears the dropped-event counts and starts a new metrics window now.
package storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import time.TimeSource;

public final class StoreTask implements StoreFunction<SQLiteDatabase, Object> {
    private final SQLiteEventStore store;
    private final int mode;

    public StoreTask(SQLiteEventStore store, int mode) {
        this.store = store;
        this.mode = mode;
    }

    @Override
    public Object apply(SQLiteDatabase db) {
        if (mode != 0) {
            throw new IllegalArgumentException("Unknown mode " + mode);
        }
        db.delete("log_event_dropped", null, null);
        ContentValues values = new ContentValues();
        values.put("last_metrics_upload_ms", ((TimeSource) store.clock).now());
        db.update("global_log_event_state", values, null, null);
        return null;
    }
}
