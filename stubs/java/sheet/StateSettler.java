// Stand-in for material SideSheetBehavior.StateSettlingTracker: keeps a settle running (d_2 kind 18) until the sheet reaches targetState.
package sheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class StateSettler {
    public final Object behavior;
    public int targetState;
    /** A settle step is posted and not yet run. */
    public boolean pending;

    public StateSettler(SideSheetBehavior<?> behavior) {
        this.behavior = behavior;
    }

    /** Posts a settle step toward state on the next animation frame unless one is pending. */
    public void settle(int state) {
        View view = ((SideSheetBehavior<?>) behavior).view;
        if (view == null) {
            return;
        }
        targetState = state;
        if (!pending) {
            view.postOnAnimation(new androidx.activity.d_2(18, this));
            pending = true;
        }
    }
}
