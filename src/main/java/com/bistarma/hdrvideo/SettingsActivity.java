/*
 * Builds the settings screen from SettingsBinding and leaves filling its rows and handlers to a
 * task posted onto the root view, so onCreate must run before anything reads the binding. The
 * switches and the options text are stored in the selection file named by prefsFile, through
 * ErrorDialogs' static accessors. showSettings flips the screen between the settings list and the
 * about page.
 */
package com.bistarma.hdrvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.activity.d_2;

import databinding.SettingsBinding;
import storage.ErrorDialogs;

/**
 * The settings screen. androidx.activity.d_2 kind 14 fills it in: the switches, the HDR rows, the
 * banners, the options field and the click handlers (SettingsClickHandler).
 */
public class SettingsActivity extends Activity {

    /** Read by the click handlers before each action; the value is not used. */
    public static int stable;

    public final ErrorDialogs prefs = ErrorDialogs.INSTANCE;
    /** The selection file, where VideoSettings reads the switches and the options text back. */
    public final String prefsFile = "se\u00e7im_dosya";
    public final PrefStore prefStore = new PrefStore();
    public final String prefKey = "se\u00e7enek";
    /** The intent the screen was opened with; turning calibration off restores it. */
    public Intent launchIntent;
    private SettingsBinding binding;

    /** Reads the stored options text. */
    public final class PrefStore {
        public String read(Context context, String key) {
            // An absent key yields the empty string, and the lookup is always made in prefsFile.
            return ErrorDialogs.getString(context, key, "", prefsFile);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before setContentView because the binding owns the root view handed to it;
        // getBinding and binding return null until this line has run.
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A copy, so later changes made through getIntent do not reach the intent kept for
        // restoring.
        launchIntent = new Intent(getIntent());
        // After the first layout, so the banners are sized from the row's real width.
        binding.getRoot().post(new d_2(14, this));
    }

    public SettingsBinding getBinding() {
        return binding;
    }

    public SettingsBinding binding() {
        return binding;
    }

    /** Shows the stored value of a switch. */
    public void bindSwitch(CompoundButton button, String key, boolean def) {
        // def is passed as the fallback for a key that has not been stored yet.
        button.setChecked(ErrorDialogs.getBoolean(key, def, this, prefsFile));
    }

    /** true shows the settings list, false the about page whose texts the caller has just set. */
    public void showSettings(boolean list) {
        // GONE on the hidden part, so it takes no room and the visible one fills the screen.
        binding.settingsList.setVisibility(list ? android.view.View.VISIBLE : android.view.View.GONE);
        binding.aboutPage.setVisibility(list ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
