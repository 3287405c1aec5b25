// Stand-in for androidx.core IntentCompat (API 33+ branch): b = the type-checked getParcelableArrayListExtra.
package z;

import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;

public final class e_2 {
    private e_2() {}

    public static <T extends Parcelable> ArrayList<T> b(Intent intent, String name, Class<T> clazz) {
        // Calls the typed method on every SDK level, with no version check as IntentCompat has.
        return intent.getParcelableArrayListExtra(name, clazz);
    }
}
