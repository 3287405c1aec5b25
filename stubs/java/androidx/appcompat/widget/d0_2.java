// Stand-in for androidx.appcompat.widget.AppCompatImageButton under its R8 name: the framework ImageButton (image tint included).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class d0_2 extends ImageButton {
    public d0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
