// Stand-in for a material TextInputLayout end-icon delegate: refresh(true) shows the end icon, false hides it.
package textfield;

import android.view.View;

public final class IconDelegate {
    private final View endIcon;

    public IconDelegate(View endIcon) {
        this.endIcon = endIcon;
    }

    public void refresh(boolean visible) {
        endIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
