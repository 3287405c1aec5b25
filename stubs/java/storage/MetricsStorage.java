// Stand-in for datatransport ClientHealthMetricsStore: the store of dropped-event counts (storage.MediaType).
package storage;

public interface MetricsStorage {
}
