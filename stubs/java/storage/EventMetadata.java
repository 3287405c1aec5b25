// Stand-in for datatransport SQLiteEventStore.Metadata: one key/value pair of an event's metadata.
package storage;

import java.util.Objects;

public final class EventMetadata {
    public final String key;
    public final String value;

    public EventMetadata(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Equal by key and value here; the library's Metadata class keeps identity equality.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof EventMetadata && Objects.equals(key, ((EventMetadata) o).key)
                && Objects.equals(value, ((EventMetadata) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
