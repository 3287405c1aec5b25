/*
 * Sends plain debug text to standard output, tagged values to Logcat, and forwards closing of
 * resources to Kotlin's closeFinally.
 */
package common;

import android.util.Log;

import java.io.Closeable;
import java.util.Arrays;

/**
 * The app's one debug logger. Every caller prints the same "möö stacktrace" line before
 * printStackTrace, and the GL start-up logs each limit under its name.
 */
public final class GlDebug {
    private GlDebug() {
    }

    public static void log(String message) {
        System.out.println(message);
    }

    public static void logError(String message) {
        System.out.println(message);
    }

    public static void printLine(String message) {
        System.out.println(message);
    }

    /** Logs a value under a tag; arrays are printed element by element. */
    public static void log(Object value, String tag) {
        // Only int[] is expanded; other arrays print as their type and hash.
        String text = value instanceof int[] ? Arrays.toString((int[]) value) : String.valueOf(value);
        Log.d(tag, text);
    }

    /** Closes the resource after a use block; a close failure is added to the block's own failure. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        // With a null cause a close failure is thrown on its own rather than added.
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
