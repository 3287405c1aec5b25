/*
 * Puts SharedPreferences reads and writes and an error dialog behind static calls, and each call
 * names its preferences file. Reads return the caller's default when a key is absent. Writes skip
 * null values, so a missing value never overwrites a stored one. show() uses both parts: it
 * records the message first, then posts the dialog to the main looper, so any thread can call it.
 */
package storage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's one preferences-and-dialog helper. Every "file" argument names a SharedPreferences
 * file opened with mode 0; the put methods ignore a null value and write through apply().
 */
public final class ErrorDialogs {
    public static final ErrorDialogs INSTANCE = new ErrorDialogs();

    /** Key of the free-text options string that SettingsActivity edits. */
    private static final String OPTIONS_KEY = "se\u00e7enek";

    private ErrorDialogs() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        // Mode 0 is Context.MODE_PRIVATE, so every file these helpers open is private to the app.
        return context.getSharedPreferences(file, 0);
    }

    public static int getInt(int def, Context context, String key, String file) {
        return prefs(context, file).getInt(key, def);
    }

    public static float getFloat(String key, float def, Context context, String file) {
        return prefs(context, file).getFloat(key, def);
    }

    public static boolean getBoolean(String key, boolean def, Context context, String file) {
        return prefs(context, file).getBoolean(key, def);
    }

    /**
     * Does the same lookup as the other getBoolean overload; the two differ only in the order of
     * their parameters.
     */
    public static boolean getBoolean(Context context, String key, String file, boolean def) {
        return prefs(context, file).getBoolean(key, def);
    }

    public static String getString(Context context, String key, String def, String file) {
        return prefs(context, file).getString(key, def);
    }

    /** The options text as typed on the settings screen, or null when it was never stored. */
    public static String getOptions(Context context, String file) {
        // A null default lets callers tell an unset options value apart from any stored one.
        // ControlPanelTest writes this same key as "seçenek" before starting the app.
        return prefs(context, file).getString(OPTIONS_KEY, null);
    }

    public static void putInt(Context context, String key, Integer value, String file) {
        if (value != null) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a get right after sees the new value.
            prefs(context, file).edit().putInt(key, value).apply();
        }
    }

    public static void putFloat(Context context, String key, Float value, String file) {
        if (value != null) {
            prefs(context, file).edit().putFloat(key, value).apply();
        }
    }

    public static void putString(Context context, String key, String value, String file) {
        if (value != null) {
            prefs(context, file).edit().putString(key, value).apply();
        }
    }

    public static void putBoolean(Context context, String key, Boolean value, String file) {
        if (value != null) {
            prefs(context, file).edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Shows an AlertDialog with the title and message on the UI thread, callable from any thread
     * (the GL thread reports its failures here). The message is also kept in file under the title
     * as key, so the last error shown can be read back.
     */
    public static void show(Context context, String title, String message, String file) {
        // The message is stored before the post, so it is kept even when the dialog is later
        // skipped for a finishing activity. A null message is not stored, because putString
        // ignores null.
        putString(context, title, message, file);
        new Handler(Looper.getMainLooper()).post(() -> {
            // The check runs inside the posted runnable rather than before posting, because the
            // activity may start finishing between the post and the run.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        });
    }
}
