// Stand-in for play-services-ads InterstitialAd: load (answered on the main thread) and show.
package l5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.gj;

public abstract class a_2 {
    /** Test hook: when set, loads fail with this error instead of delivering an ad. */
    public static volatile b5.i_2 testLoadError;
    /** Test hook: when set, showing a loaded ad fails with this error. */
    public static volatile b1.t_2 testShowError;

    /** load(context, adUnitId, request, callback): the result reaches the callback on the main thread. */
    public static void a(Context context, String adUnitId, b5.e_2 request, b_2 callback) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        if (adUnitId == null) {
            throw new NullPointerException("AdUnitId cannot be null.");
        }
        if (request == null) {
            throw new NullPointerException("AdRequest cannot be null.");
        }
        if (callback == null) {
            throw new NullPointerException("LoadCallback cannot be null.");
        }
        // Answers at once with a gj ad or the test error, with no network load as the SDK does.
        new Handler(Looper.getMainLooper()).post(() -> {
            b5.i_2 error = testLoadError;
            if (error != null) {
                callback.e(error);
            } else {
                callback.f(new gj(adUnitId));
            }
        });
    }

    /** show(activity) */
    public abstract void b(Activity activity);
}
