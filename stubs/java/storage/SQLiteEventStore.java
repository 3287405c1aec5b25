// Stand-in for datatransport SQLiteEventStore: an SQLite store of transport contexts, events, dropped-event counts and the metrics window start.
package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import serialization.EncodingType;
import time.TimeSource;

public final class SQLiteEventStore extends SQLiteOpenHelper {
    public static final EncodingType DEFAULT_ENCODING = new EncodingType("proto");
    /** LogEventDropped reason for events removed by the age clean-up. */
    public static final int REASON_MESSAGE_TOO_OLD = 1;

    /** A TimeSource. */
    public final Object clock;
    public final StoreConfig config;

    /** name null keeps the database in memory. */
    public SQLiteEventStore(Context context, String name, TimeSource clock, StoreConfig config) {
        super(context, name, null, 1);
        this.clock = clock;
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                + " log_source TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB,"
                + " FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        db.execSQL("INSERT INTO global_log_event_state (last_metrics_upload_ms) VALUES (?)",
                new Object[] {((TimeSource) clock).now()});
    }

    /**
     * Does nothing in this stub, which only has schema version 1; datatransport migrates the
     * store's schema from one version to the next.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** Runs fn on the database in one transaction and returns its result. */
    public <T> T runInTransaction(StoreFunction<SQLiteDatabase, T> fn) {
        SQLiteDatabase db = getDatabase();
        // This stub begins the transaction at once, while datatransport's store retries beginning
        // it if the database is locked, until its timeout runs out.
        db.beginTransaction();
        try {
            T result = fn.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Applies fn to the cursor and closes it. */
    public static <T> T withCursor(Cursor cursor, StoreFunction<Cursor, T> fn) {
        try {
            return fn.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Adds count to the dropped events of logSource for reason. */
    public void recordDropped(SQLiteDatabase db, String logSource, int reason, long count) {
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)",
                new Object[] {logSource, reason});
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                + " WHERE log_source = ? AND reason = ?", new Object[] {count, logSource, reason});
    }

    /** When the dropped-event counts were last reset (the metrics window start). */
    public long lastMetricsUploadMs(SQLiteDatabase db) {
        return withCursor(db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                cursor -> cursor.moveToNext() ? cursor.getLong(0) : 0L);
    }
}
