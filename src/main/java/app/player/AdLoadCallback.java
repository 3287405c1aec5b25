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
    public final androidx.appcompat.widget.w_2 owner;

    public AdLoadCallback(androidx.appcompat.widget.w_2 w_2Var) {
        this.owner = w_2Var;
    }

    @Override
    public final void e(b5.i_2 i_2Var) {
        androidx.appcompat.widget.w_2 w_2Var = this.owner;
        w_2Var.c = null;
        ConstraintLayout constraintLayout = ((MainActivity) w_2Var.g).getBinding().yKlen;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "yKlen");
        ViewUtils.hide(constraintLayout);
    }

    @Override
    public final void f(Object obj) {
        l5.a_2 a_2Var = (l5.a_2) obj;
        androidx.appcompat.widget.w_2 w_2Var = this.owner;
        // The ad is stored before the show task is scheduled, because that task reads owner.c.
        w_2Var.c = a_2Var;
        AdCallback callback = new AdCallback(w_2Var);
        gj loadedAd = (gj) a_2Var;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // The callback is registered only when the remote handle exists. A RemoteException is
            // logged and the method goes on.
            i0_2 remote = loadedAd.c;
            if (remote != null) {
                remote.R1(new i5.r_2(callback));
            }
        } catch (RemoteException e) {
            f0_2.l("#007 Could not call remote method.", e);
        }
        MainActivity mainActivity = (MainActivity) w_2Var.g;
        // The ad is shown after 500 ms only while the activity is in the foreground. Otherwise the
        // overlay is hidden, but the ad stays in c.
        if (mainActivity.inForeground) {
            ((Handler) w_2Var.b).postDelayed(new AdLoadTask(w_2Var, 4), 500L);
        } else {
            ConstraintLayout constraintLayout = mainActivity.getBinding().yKlen;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "yKlen");
            ViewUtils.hide(constraintLayout);
        }
    }
}
