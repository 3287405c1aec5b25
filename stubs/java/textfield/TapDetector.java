// Stand-in for material DropdownMenuEndIconDelegate as d_2 uses it: app.input.TapDetector plus updateState and popupShowing (= doubleTap).
package textfield;

import android.widget.AutoCompleteTextView;

public class TapDetector extends app.input.TapDetector {
    public TapDetector(AutoCompleteTextView autoCompleteView) {
        super(autoCompleteView);
    }

    /** Sets the end icon's checked state (dropdown shown). */
    public void updateState(boolean checked) {
        this.checked = checked;
    }

    /** The dropdown popup was showing at the last check; the next tap only clears it. */
    public boolean getPopupShowing() {
        return doubleTap;
    }

    public void setPopupShowing(boolean showing) {
        doubleTap = showing;
    }
}
