// Stand-in for androidx.appcompat.widget.AppCompatButton under its R8 name: the framework Button.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class t_2 extends Button {
    public t_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
