// Stand-in for play-services-ads InterstitialAd implementation: shows once, reports to its full-screen callback.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import i5.i0_2;
import i5.r_2;

public final class gj extends l5.a_2 {
    public final String adUnitId;
    /** Remote ad manager: keeps the registered full-screen callback. */
    public final i0_2 c;
    private r_2 callback;
    /** The ad was shown and is still on screen. */
    public boolean showing;
    private boolean shown;

    public gj(String adUnitId) {
        this.adUnitId = adUnitId;
        this.c = registered -> callback = registered;
    }

    /** show(activity): an ad shows once; a second show fails. */
    @Override
    public void b(Activity activity) {
        if (testShowError != null) {
            if (callback != null) {
                callback.a.Z(testShowError);
            }
            return;
        }
        if (shown) {
            if (callback != null) {
                callback.a.Z(new b1.t_2(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            }
            return;
        }
        if (activity == null) {
            if (callback != null) {
                callback.a.Z(new b1.t_2(0, "The activity for show is null.", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        showing = true;
        if (callback != null) {
            callback.a.b0();
            callback.a.a0();
        }
    }

    /** The user taps the ad on screen. */
    public void click() {
        if (showing && callback != null) {
            callback.a.X();
        }
    }

    /** The user closes the ad on screen. */
    public void dismiss() {
        if (showing) {
            showing = false;
            if (callback != null) {
                callback.a.Y();
            }
        }
    }
}
