// Stand-in for datatransport TransportContext: the backend, priority and extras a batch of events goes to.
package target;

import java.util.Objects;

/**
 * Extras is a String here, where the library holds a nullable byte array.
 */
public final class TransportTarget {
    public final String backendName;
    public final int priority;
    public final String extras;

    public TransportTarget(String backendName, int priority, String extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportTarget)) {
            return false;
        }
        TransportTarget t = (TransportTarget) o;
        return priority == t.priority && Objects.equals(backendName, t.backendName) && Objects.equals(extras, t.extras);
    }

    @Override
    public int hashCode() {
        return Objects.hash(backendName, priority, extras);
    }
}
