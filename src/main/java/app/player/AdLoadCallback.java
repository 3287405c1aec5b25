/*
 * Receives the result of the interstitial load that AdLoadTask starts. On failure, e clears the
 * controller's ad and hides the yKlen layout. On success, f stores the ad and attaches an
 * AdCallback so that later ad events clear it again. It then either posts the show task or hides
 * the layout, depending on whether MainActivity is in the foreground.
 */
package app.player;

import android.os.Handler;
import android.os.RemoteException;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bistarma.hdrvideo.MainActivity;
import com.google.android.gms.internal.ads.gj;

import i5.i0_2;

import k5.f0_2;

import kotlin.jvm.internal.Intrinsics;

import ui.ViewUtils;

public final class AdLoadCallback extends l5.b_2 {
    public final AdController owner;

    public AdLoadCallback(AdController controller) {
        this.owner = controller;
    }

    @Override
    public final void e(b5.i_2 error) {
        AdController controller = this.owner;
        controller.interstitial = null;
        ConstraintLayout constraintLayout = ((MainActivity) controller.activity).getBinding().yKlen;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "yKlen");
        ViewUtils.hide(constraintLayout);
    }

    @Override
    public final void f(Object ad) {
        l5.a_2 interstitial = (l5.a_2) ad;
        AdController controller = this.owner;
        // The ad is stored before the show task is scheduled, because that task reads
        // owner.interstitial.
        controller.interstitial = interstitial;
        AdCallback callback = new AdCallback(controller);
        // The callback is attached through the gj ad's c field. When c is null, the ad is still
        // stored and handled below, but no AdCallback is attached to it.
        gj loadedAd = (gj) interstitial;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            i0_2 remote = loadedAd.c;
            if (remote != null) {
                remote.R1(new i5.r_2(callback));
            }
        } catch (RemoteException e) {
            // A RemoteException is only logged, so a failed attachment does not stop the show or
            // hide step below.
            f0_2.l("#007 Could not call remote method.", e);
        }
        MainActivity mainActivity = (MainActivity) controller.activity;
        // The ad is shown after 500 ms only while the activity is in the foreground. Otherwise the
        // overlay is hidden, but the ad stays in interstitial.
        if (mainActivity.inForeground) {
            ((Handler) controller.handler).postDelayed(new AdLoadTask(controller, 4), 500L);
        } else {
            ConstraintLayout constraintLayout = mainActivity.getBinding().yKlen;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "yKlen");
            ViewUtils.hide(constraintLayout);
        }
    }
}
