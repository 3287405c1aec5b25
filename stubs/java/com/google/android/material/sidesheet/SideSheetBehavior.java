// Stand-in for material SideSheetBehavior (R8 names): h = state (2 settling), i = the drag settler, s(state) = setStateInternal.
package com.google.android.material.sidesheet;

import android.view.View;
import android.widget.OverScroller;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.IntConsumer;

public class SideSheetBehavior<V extends View> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    /** Moves the sheet toward a left edge with a scroller (ViewDragHelper.settleCapturedViewAt/continueSettling). */
    public static final class Settler {
        private final OverScroller scroller;
        private View view;

        public Settler(View view) {
            this.view = view;
            this.scroller = new OverScroller(view.getContext());
        }

        public void settleTo(int left) {
            scroller.startScroll(view.getLeft(), 0, left - view.getLeft(), 0);
        }

        /** Advances the settle; true while the sheet is still moving. */
        public boolean isSettling() {
            if (!scroller.computeScrollOffset()) {
                return false;
            }
            view.offsetLeftAndRight(scroller.getCurrX() - view.getLeft());
            return !scroller.isFinished();
        }
    }

    public int h = STATE_HIDDEN;
    public Settler i;
    public V view;
    public final CopyOnWriteArrayList<IntConsumer> callbacks = new CopyOnWriteArrayList<>();

    public SideSheetBehavior(V view) {
        this.view = view;
        this.i = view != null ? new Settler(view) : null;
    }

    /** Sets the state and tells the callbacks; a settled sheet's view is shown or hidden to match. */
    public void s(int state) {
        if (h == state) {
            return;
        }
        h = state;
        // The library's setStateInternal updates the sheet's visibility on every state change, not
        // just states 3 and 5, and runs callbacks only when the sheet view exists; here callbacks
        // always run.
        if (view != null && (state == STATE_EXPANDED || state == STATE_HIDDEN)) {
            view.setVisibility(state == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
        }
        for (IntConsumer callback : callbacks) {
            callback.accept(state);
        }
    }
}
