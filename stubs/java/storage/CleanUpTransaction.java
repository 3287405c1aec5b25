// Stand-in for the datatransport SQLiteEventStore.cleanUp transaction (R8-merged lambda): mode 1 removes events older than the cutoff, counting them as dropped.
package storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class CleanUpTransaction implements StoreFunction<SQLiteDatabase, Integer> {
    private final SQLiteEventStore store;
    private final long cutoffMs;
    private final int mode;

    public CleanUpTransaction(SQLiteEventStore store, long cutoffMs, int mode) {
        this.store = store;
        this.cutoffMs = cutoffMs;
        this.mode = mode;
    }

    /** Returns the number of events deleted. */
    @Override
    public Integer apply(SQLiteDatabase db) {
        if (mode != 1) {
            throw new IllegalArgumentException("Unknown mode " + mode);
        }
        String[] args = {String.valueOf(cutoffMs)};
        Cursor cursor = db.rawQuery("SELECT log_source, COUNT(*) FROM events WHERE timestamp_ms < ? GROUP BY log_source", args);
        try {
            while (cursor.moveToNext()) {
                store.recordDropped(db, cursor.getString(0), SQLiteEventStore.REASON_MESSAGE_TOO_OLD, cursor.getLong(1));
            }
        } finally {
            cursor.close();
        }
        return db.delete("events", "timestamp_ms < ?", args);
    }
}
