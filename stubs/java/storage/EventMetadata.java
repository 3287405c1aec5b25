// Stand-in for datatransport SQLiteEventStore.Metadata: one key/value pair of an event's metadata.
package storage;

import java.util.Objects;

public final class MultiImageTask {
    public final String key;
    public final String value;

    public MultiImageTask(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MultiImageTask && Objects.equals(key, ((MultiImageTask) o).key)
                && Objects.equals(value, ((MultiImageTask) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
