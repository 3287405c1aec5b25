// Stand-in for datatransport EventStoreConfig: events older than cleanupAgeMs are removed by the clean-up.
package storage;

public final class StoreConfig {
    public final long cleanupAgeMs;

    public StoreConfig(long cleanupAgeMs) {
        this.cleanupAgeMs = cleanupAgeMs;
    }
}
