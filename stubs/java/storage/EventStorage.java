// Stand-in for datatransport EventStore: the store of events waiting for upload (storage.MediaType).
package storage;

public interface EventStorage {
}
