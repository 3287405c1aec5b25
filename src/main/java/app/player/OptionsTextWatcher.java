/*
 * Persists edits as they happen: afterTextChanged runs after every change to the field, so the
 * stored string follows each keystroke, not only the final value.
 */
package app.player;

import android.text.Editable;
import android.text.TextWatcher;

import com.bistarma.hdrvideo.SettingsActivity;

import storage.ErrorDialogs;

/**
 * Text watcher of the settings screen. Mode 1 (d_2 kind 14, on valueInput) stores the options
 * text as typed under the activity's prefKey in its prefsFile, where VideoSettings reads it back.
 */
public final class OptionsTextWatcher implements TextWatcher {
    private final Object target;
    /**
     * Any mode other than 1 makes all three callbacks do nothing.
     */
    private final int mode;

    public OptionsTextWatcher(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mode == 1) {
            // The target is cast only in mode 1, so other modes may wrap any object. In mode 1 it
            // must be a SettingsActivity.
            SettingsActivity activity = (SettingsActivity) target;
            ErrorDialogs.putString(activity, activity.prefKey, s.toString(), activity.prefsFile);
        }
    }
}
