// Stand-in for datatransport EventStore: the store of events waiting for upload (storage.SQLiteEventStore).
package storage;

public interface EventStorage {
}
