// Stand-in for play-services-ads logging utility.
package k5;

import android.util.Log;

public final class f0_2 {
    private f0_2() {
    }

    public static void l(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
