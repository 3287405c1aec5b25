// Stand-in for androidx.appcompat.widget.AppCompatTextView under its R8 name: the framework TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class i1_2 extends TextView {
    public i1_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
