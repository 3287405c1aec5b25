// The app's ad controller: holds the state AdLoadTask and its callbacks share.
package app.player;

import android.os.Handler;

import com.bistarma.hdrvideo.MainActivity;

/**
 * start casts handler back to Handler; the cast holds because only the constructor sets it, from a
 * Handler.
 */
public final class AdController {
    /** UI Handler the ad tasks are posted on. */
    public final Object handler;
    /** The loaded interstitial (l5.a_2) or null. */
    public Object interstitial;
    /** The banner load was posted. */
    public boolean bannerPosted;
    /** The interstitial load was posted. */
    public boolean interstitialPosted;
    /** The MainActivity. */
    public final Object activity;

    public AdController(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Posts the one-time interstitial load (kind 0) and banner load (kind 1). */
    public void start() {
        // Both tasks run on the handler's thread after the current message finishes, in posting
        // order: kind 0 first, then kind 1.
        Handler handler = (Handler) this.handler;
        handler.post(new AdLoadTask(this, 0));
        handler.post(new AdLoadTask(this, 1));
    }
}
