// Stand-in for media3 common.util.Util: clamp = constrainValue.
package mediautil;

public final class MediaUtils {
    private MediaUtils() {
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
