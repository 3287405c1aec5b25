// Stand-in for a library settable future (ResolvableFuture-like): set completes it with a value, null allowed.
package registry;

import java.util.concurrent.CompletableFuture;

public final class PendingResult extends CompletableFuture<Object> {
    /** Completes with value; false if it was already complete. */
    public boolean set(Object value) {
        return complete(value);
    }
}
