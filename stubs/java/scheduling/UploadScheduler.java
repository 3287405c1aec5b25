// Stand-in for datatransport Uploader: eventStore is the store it uploads from.
package scheduling;

import storage.SQLiteEventStore;

public final class UploadScheduler {
    public final Object eventStore;

    public UploadScheduler(SQLiteEventStore eventStore) {
        this.eventStore = eventStore;
    }
}
