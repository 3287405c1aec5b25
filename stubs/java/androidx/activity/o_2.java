// Stand-in for androidx.activity.ComponentDialog (R8 name): a Dialog; a(dialog) is the back-press fallback, the plain Dialog back handling.
package androidx.activity;

import android.app.Dialog;
import android.content.Context;

public class o_2 extends Dialog {
    public o_2(Context context) {
        super(context);
    }

    /** Runs the framework's own back handling (cancel/dismiss) for the dialog. */
    @SuppressWarnings("deprecation")
    public static Object a(o_2 dialog) {
        dialog.superOnBackPressed();
        return null;
    }

    @SuppressWarnings("deprecation")
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
