// Stand-in for a library null check: verify returns its argument, throwing NullPointerException for null.
package support;

import java.util.Objects;

public final class Checks {
    private Checks() {
    }

    public static Object verify(Object value) {
        return Objects.requireNonNull(value);
    }
}
