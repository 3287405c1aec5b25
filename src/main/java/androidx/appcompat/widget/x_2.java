package androidx.appcompat.widget;

import android.content.Context;

import com.bistarma.hdrvideo.MainActivity;

import app.player.UiTask;
import storage.ErrorDialogs;

/**
 * The main screen's backup/restore host and yes/no option switcher. a holds the activity: the
 * restore callback (DispatchTask) reads the picked file through it and writes the selection file,
 * and g stores the answer given on the yes/no sign.
 */
public final class x_2 {
    public final Object a;

    public x_2(Context context) {
        this.a = context;
    }

    /**
     * Stores answer as the boolean option named by key in the selection file ("seçim_dosya"),
     * where the settings are read at start-up, then hides both signs (UiTask 14).
     */
    public final void g(Object key, boolean answer) {
        Context context = (Context) a;
        ErrorDialogs.putBoolean(context, (String) key, Boolean.valueOf(answer), "se\u00e7im_dosya");
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            activity.uiHandler().post(new UiTask(activity, 14));
        }
    }
}
