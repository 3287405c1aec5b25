/*
 * Reacts to events on a loaded interstitial ad for the AdController that created it: Y and Z each
 * drop the controller's stored ad and hide the yKlen layout of MainActivity's binding, while X, a0
 * and b0 do nothing.
 */
package app.player;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bistarma.hdrvideo.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import ui.ViewUtils;

public final class AdCallback extends n8.q {
    public final AdController owner;

    public AdCallback(AdController controller) {
        this.owner = controller;
    }

    @Override
    public final void X() {
    }

    @Override
    public final void Y() {
        AdController controller = this.owner;
        // With interstitial cleared, a show task that runs later finds null and shows nothing. Z
        // takes the same steps and ignores its error.
        controller.interstitial = null;
        ConstraintLayout constraintLayout = ((MainActivity) controller.activity).getBinding().yKlen;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "yKlen");
        ViewUtils.hide(constraintLayout);
    }

    @Override
    public final void Z(b1.t_2 error) {
        AdController controller = this.owner;
        controller.interstitial = null;
        ConstraintLayout constraintLayout = ((MainActivity) controller.activity).getBinding().yKlen;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "yKlen");
        ViewUtils.hide(constraintLayout);
    }

    @Override
    public final void a0() {
    }

    @Override
    public final void b0() {
    }
}
