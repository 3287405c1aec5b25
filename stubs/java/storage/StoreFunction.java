// Stand-in for datatransport SQLiteEventStore.Function (also the retry function of CctTransportBackend): one step from T to U.
package storage;

public interface StoreFunction<T, U> {
    U apply(T input);
}
