// Stand-in for datatransport ClientHealthMetricsStore: the store of dropped-event counts (storage.SQLiteEventStore).
package storage;

public interface MetricsStorage {
}
