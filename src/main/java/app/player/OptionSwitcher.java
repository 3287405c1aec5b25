/*
 * Keeps the Context as a plain Object and casts it back where it is used. storeAnswer writes the
 * answer first. It queues the sign hiding on the UI handler only when that context is the main
 * activity.
 */
package app.player;

import android.content.Context;

import com.bistarma.hdrvideo.MainActivity;

import storage.ErrorDialogs;

/**
 * The main screen's backup/restore host and yes/no option switcher. context holds the activity:
 * the restore callback (DispatchTask) reads the picked file through it and writes the selection
 * file, and storeAnswer stores the answer given on the yes/no sign.
 */
public final class OptionSwitcher {
    public final Object context;

    public OptionSwitcher(Context context) {
        this.context = context;
    }

    /**
     * Stores answer as the boolean option named by key in the selection file ("seçim_dosya"),
     * where the settings are read at start-up, then hides both signs (UiTask 14).
     */
    public final void storeAnswer(Object key, boolean answer) {
        Context context = (Context) this.context;
        // key must be a String, or the cast throws before anything is stored.
        ErrorDialogs.putBoolean(context, (String) key, Boolean.valueOf(answer), "se\u00e7im_dosya");
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            // Posting puts the view work on the main thread, even when storeAnswer runs on another
            // thread.
            activity.uiHandler().post(new UiTask(activity, 14));
        }
    }
}
