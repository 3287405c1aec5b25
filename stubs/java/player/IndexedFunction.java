// Stand-in for the datatransport loadActiveContexts transaction (R8-merged lambda): kind 27 lists the transport contexts that have events.
package player;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import storage.StoreFunction;
import target.TransportTarget;

public final class IndexedFunction implements StoreFunction<SQLiteDatabase, List<TransportTarget>> {
    private final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public List<TransportTarget> apply(SQLiteDatabase db) {
        if (kind != 27) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        List<TransportTarget> targets = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT DISTINCT t.backend_name, t.priority, t.extras FROM transport_contexts AS t"
                + " JOIN events AS e ON e.context_id = t._id ORDER BY t._id", new String[0]);
        try {
            while (cursor.moveToNext()) {
                // Extras stay the stored string here; the library Base64-decodes them to bytes and
                // maps the priority int to its Priority enum.
                targets.add(new TransportTarget(cursor.getString(0), cursor.getInt(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        return targets;
    }
}
