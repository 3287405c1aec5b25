// The app's ad controller (R8 placed it under an androidx name): holds the state AdLoadTask and its callbacks share.
package androidx.appcompat.widget;

import android.os.Handler;

import app.player.AdLoadTask;

import com.bistarma.hdrvideo.MainActivity;

public final class w_2 {
    /** UI Handler the ad tasks are posted on. */
    public final Object b;
    /** The loaded interstitial (l5.a_2) or null. */
    public Object c;
    /** The banner load was posted. */
    public boolean d;
    /** The interstitial load was posted. */
    public boolean e_3;
    /** The MainActivity. */
    public final Object g;

    public w_2(MainActivity activity, Handler handler) {
        this.g = activity;
        this.b = handler;
    }

    /** Posts the one-time interstitial load (kind 0) and banner load (kind 1). */
    public void start() {
        Handler handler = (Handler) b;
        handler.post(new AdLoadTask(this, 0));
        handler.post(new AdLoadTask(this, 1));
    }
}
