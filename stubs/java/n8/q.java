// Stand-in for play-services-ads FullScreenContentCallback (R8-merged with a static EXTRA_STREAM reader).
package n8;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public abstract class q {
    /** onAdClicked */
    public void X() {
    }

    /** onAdDismissedFullScreenContent */
    public void Y() {
    }

    /** onAdFailedToShowFullScreenContent */
    public void Z(b1.t_2 error) {
    }

    /** onAdImpression */
    public void a0() {
    }

    /** onAdShowedFullScreenContent */
    public void b0() {
    }

    /** The intent's EXTRA_STREAM Uri (IntentCompat.getParcelableExtra). */
    public static Object J(Intent intent) {
        if (Build.VERSION.SDK_INT >= 33) {
            return intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        }
        return intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }
}
