// Stand-in for androidx.constraintlayout ConstraintLayout.LayoutParams under its R8 name: the constraint fields ConstraintLayout resolves, set by code or by the layout's app:layout_constraint* attributes.
package u;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bistarma.hdrvideo.R;

public class d_2 extends ViewGroup.MarginLayoutParams {
    /** No constraint on that side. */
    public static final int UNSET = -1;
    /** A target id meaning the parent layout. */
    public static final int PARENT_ID = 0;

    /** leftToLeft, leftToRight, rightToLeft, rightToRight (view ids). */
    public int e = UNSET, f = UNSET, g = UNSET, h = UNSET;
    /** topToTop, topToBottom, bottomToTop, bottomToBottom (view ids). */
    public int i = UNSET, j = UNSET, k = UNSET, l = UNSET;
    /** horizontalBias and verticalBias: where the view sits in the space between its two anchors. */
    public float E = 0.5f, F = 0.5f;
    /** Guideline orientation: 0 horizontal (a y position), 1 vertical (an x position). */
    public int V = UNSET;

    public d_2(int width, int height) {
        super(width, height);
    }

    /** Reads the app:layout_constraint* attributes of res/values/attrs.xml ("parent" or a sibling's id, and the bias). */
    public d_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub reads only five constraint attributes and the vertical bias, so f, g, j, E and
        // V are never set from XML, while ConstraintLayout reads them all.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
        e = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toLeftOf);
        h = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintRight_toRightOf);
        i = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintTop_toTopOf);
        k = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toTopOf);
        l = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf);
        F = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintVertical_bias, F);
        a.recycle();
    }

    /** A sibling's id, PARENT_ID for "parent", or UNSET when the attribute is absent. */
    private static int target(TypedArray a, int index) {
        int id = a.getResourceId(index, UNSET);
        return id != UNSET ? id : a.getInt(index, UNSET);
    }

    public d_2(ViewGroup.LayoutParams source) {
        super(source);
        if (source instanceof d_2) {
            d_2 s = (d_2) source;
            e = s.e; f = s.f; g = s.g; h = s.h;
            i = s.i; j = s.j; k = s.k; l = s.l;
            E = s.E; F = s.F; V = s.V;
        }
    }
}
