// Stand-in for androidx.constraintlayout.widget.Guideline: an invisible 0x0 marker at a fraction of its ConstraintLayout.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {
    /** Fraction of the parent's width (vertical guideline) or height (horizontal one); negative when unset. */
    float percent = -1f;

    public Guideline(Context context) {
        super(context);
    }

    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the ratio in this view's own field, unlike the library, which writes it into the
     * ConstraintLayout layout params.
     */
    public void setGuidelinePercent(float ratio) {
        percent = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
