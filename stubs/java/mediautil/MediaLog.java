// Stand-in for media3 common.util.Log: log writes a warning.
package mediautil;

import android.util.Log;

public final class MediaLog {
    private MediaLog() {
    }

    public static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
