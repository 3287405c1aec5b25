// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: lays children out by their u.d_2 constraints (to the parent, a sibling or a percent Guideline) and biases.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import u.d_2;

/**
 * Each axis is solved on its own. A side constrained to the parent, to a sibling's edge or to a
 * guideline gets that position (plus its margin). A child constrained on both sides sits at
 * bias × the free space between them, or fills it when its size is 0 (match constraint). A
 * constraint to an id that is neither the parent's nor a child's is ignored, as in the library.
 */
public class ConstraintLayout extends ViewGroup {
    private final Map<View, int[]> horizontal = new HashMap<>();
    private final Map<View, int[]> vertical = new HashMap<>();
    private final Map<View, Boolean> resolving = new HashMap<>();
    private int layoutWidth;
    private int layoutHeight;

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            if (child.getVisibility() == GONE || child instanceof Guideline) {
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
                continue;
            }
            d_2 lp = (d_2) child.getLayoutParams();
            child.measure(childSpec(lp.width, layoutWidth - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin, widthMode),
                    childSpec(lp.height, layoutHeight - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin, heightMode));
        }
        solve();
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            int right = 0;
            int bottom = 0;
            for (int n = 0; n < count; n++) {
                View child = getChildAt(n);
                if (child.getVisibility() == GONE || child instanceof Guideline) continue;
                d_2 lp = (d_2) child.getLayoutParams();
                int[] x = horizontal.get(child);
                int[] y = vertical.get(child);
                right = Math.max(right, x[0] + x[1] + lp.rightMargin + getPaddingRight());
                bottom = Math.max(bottom, y[0] + y[1] + lp.bottomMargin + getPaddingBottom());
            }
            if (widthMode != MeasureSpec.EXACTLY) {
                layoutWidth = widthMode == MeasureSpec.AT_MOST ? Math.min(layoutWidth, right) : right;
            }
            if (heightMode != MeasureSpec.EXACTLY) {
                layoutHeight = heightMode == MeasureSpec.AT_MOST ? Math.min(layoutHeight, bottom) : bottom;
            }
            solve();
        }
        setMeasuredDimension(Math.max(layoutWidth, getSuggestedMinimumWidth()), Math.max(layoutHeight, getSuggestedMinimumHeight()));
    }

    private static int childSpec(int size, int available, int parentMode) {
        if (size > 0) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        if (size == LayoutParams.MATCH_PARENT) return MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.EXACTLY);
        if (parentMode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        return MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST);
    }

    /** Resolves every child's frame for the current layout size and re-measures the match-constraint ones to the span found. */
    private void solve() {
        horizontal.clear();
        vertical.clear();
        int count = getChildCount();
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            resolve(child, true);
            resolve(child, false);
        }
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            if (child.getVisibility() == GONE || child instanceof Guideline) continue;
            int[] x = horizontal.get(child);
            int[] y = vertical.get(child);
            if (x[1] != child.getMeasuredWidth() || y[1] != child.getMeasuredHeight()) {
                child.measure(MeasureSpec.makeMeasureSpec(x[1], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(y[1], MeasureSpec.EXACTLY));
            }
        }
    }

    /** Returns {start, size} of the child on one axis, solving its anchors first. */
    private int[] resolve(View child, boolean isHorizontal) {
        Map<View, int[]> done = isHorizontal ? horizontal : vertical;
        int[] known = done.get(child);
        if (known != null) return known;
        int extent = isHorizontal ? layoutWidth : layoutHeight;
        int[] result;
        if (child instanceof Guideline) {
            d_2 lp = child.getLayoutParams() instanceof d_2 ? (d_2) child.getLayoutParams() : null;
            int orientation = lp != null ? lp.V : d_2.UNSET;
            float percent = ((Guideline) child).percent;
            // A vertical guideline is an x position spanning the height; a horizontal one a y position spanning the width.
            boolean isPosition = isHorizontal ? orientation == 1 : orientation == 0;
            if (isPosition) {
                // Only the percent is read here, and a negative one puts the guideline at 0; the
                // library can also place a guideline by a begin or end offset.
                result = new int[] {percent >= 0 ? Math.round(percent * extent) : 0, 0};
            } else {
                result = new int[] {0, orientation == d_2.UNSET ? 0 : extent};
            }
            done.put(child, result);
            return result;
        }
        resolving.put(child, Boolean.TRUE);
        d_2 lp = (d_2) child.getLayoutParams();
        int startMargin = isHorizontal ? lp.leftMargin : lp.topMargin;
        int endMargin = isHorizontal ? lp.rightMargin : lp.bottomMargin;
        int startPad = isHorizontal ? getPaddingLeft() : getPaddingTop();
        int endPad = isHorizontal ? getPaddingRight() : getPaddingBottom();
        Integer start = isHorizontal ? (lp.e != d_2.UNSET ? anchor(lp.e, true, true) : lp.f != d_2.UNSET ? anchor(lp.f, false, true) : null)
                : (lp.i != d_2.UNSET ? anchor(lp.i, true, false) : lp.j != d_2.UNSET ? anchor(lp.j, false, false) : null);
        Integer end = isHorizontal ? (lp.g != d_2.UNSET ? anchor(lp.g, true, true) : lp.h != d_2.UNSET ? anchor(lp.h, false, true) : null)
                : (lp.k != d_2.UNSET ? anchor(lp.k, true, false) : lp.l != d_2.UNSET ? anchor(lp.l, false, false) : null);
        // Size comes only from width or height, the measured size and bias: dimension ratios, min
        // and max sizes and baseline constraints, which the library supports, are not read here.
        int wanted = isHorizontal ? lp.width : lp.height;
        int size = child.getVisibility() == GONE ? 0 : (isHorizontal ? child.getMeasuredWidth() : child.getMeasuredHeight());
        float bias = isHorizontal ? lp.E : lp.F;
        int pos;
        if (wanted == LayoutParams.MATCH_PARENT) {
            pos = startPad + startMargin;
            size = Math.max(0, extent - startPad - endPad - startMargin - endMargin);
        } else if (start != null && end != null) {
            // Margins apply as set even when the target is GONE; the library's goneMargin values,
            // which it uses in that case, are not read here.
            int from = start + startMargin;
            int to = end - endMargin;
            if (wanted == 0 && child.getVisibility() != GONE) {
                pos = from;
                size = Math.max(0, to - from);
            } else {
                pos = from + Math.round((to - from - size) * bias);
            }
        } else if (start != null) {
            pos = start + startMargin;
        } else if (end != null) {
            pos = end - endMargin - size;
        } else {
            pos = startPad + startMargin;
        }
        resolving.remove(child);
        result = new int[] {pos, size};
        done.put(child, result);
        return result;
    }

    /** The position of a target's start or end edge, or null when the target is not the parent or one of its children. */
    private Integer anchor(int id, boolean startEdge, boolean isHorizontal) {
        if (id == d_2.PARENT_ID || (id == getId() && id != NO_ID)) {
            return startEdge ? (isHorizontal ? getPaddingLeft() : getPaddingTop())
                    : (isHorizontal ? layoutWidth - getPaddingRight() : layoutHeight - getPaddingBottom());
        }
        int count = getChildCount();
        for (int n = 0; n < count; n++) {
            View target = getChildAt(n);
            if (target.getId() == id) {
                // A cycle, such as two views constrained to each other as in a chain, drops the
                // side that loops back and leaves it unconstrained, where the library lays such
                // views out as a chain.
                if (resolving.containsKey(target)) return null;
                int[] span = resolve(target, isHorizontal);
                return startEdge ? span[0] : span[0] + span[1];
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (r - l != layoutWidth || b - t != layoutHeight) {
            layoutWidth = r - l;
            layoutHeight = b - t;
            solve();
        }
        int count = getChildCount();
        for (int n = 0; n < count; n++) {
            View child = getChildAt(n);
            if (child.getVisibility() == GONE) continue;
            int[] x = resolve(child, true);
            int[] y = resolve(child, false);
            child.layout(x[0], y[0], x[0] + x[1], y[0] + y[1]);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof d_2;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new d_2(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new d_2(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new d_2(p);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
