// Stand-in for datatransport runtime.logging.Logging: tagged debug and error logging.
package logging;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    /**
     * Never shortened here, unlike the library, which cuts the prefixed tag to 23 characters below
     * API 26.
     */
    public static String formatTag(String tag) {
        return "TRuntime." + tag;
    }

    public static void logFailure(String tag, String message, Throwable error) {
        Log.e(formatTag(tag), message, error);
    }

    public static void logValue(Object arg, String tag, String format) {
        String fullTag = formatTag(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg));
        }
    }
}
