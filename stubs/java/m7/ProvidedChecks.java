// Stand-in for the dependency-injection Preconditions check that a provided value is not null.
package m7;

public final class ProvidedChecks {
    private ProvidedChecks() {
    }

    public static void checkProvided(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
