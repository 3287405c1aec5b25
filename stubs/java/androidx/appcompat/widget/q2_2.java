// Stand-in for androidx.appcompat.widget.ListPopupWindow under its R8 name: the framework ListPopupWindow.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.ListPopupWindow;

public class q2_2 extends ListPopupWindow {
    public q2_2(Context context) {
        super(context);
    }
}
