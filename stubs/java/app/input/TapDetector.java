// Stand-in for material DropdownMenuEndIconDelegate's tap handling: a tap on the end icon shows or hides the dropdown.
package app.input;

import android.widget.AutoCompleteTextView;

public class TapDetector {
    public final AutoCompleteTextView autoCompleteView;
    /** Time of the last handled tap (ms). */
    public long lastTapTime = Long.MAX_VALUE;
    /** Set after a tap; a tap while it is set only clears it (the popup was just dismissed). */
    public boolean doubleTap;
    /** Whether the dropdown is shown (end icon checked). */
    public boolean checked;

    public TapDetector(AutoCompleteTextView autoCompleteView) {
        this.autoCompleteView = autoCompleteView;
    }

    /** Shows or hides the dropdown. */
    public void onTap() {
        if (autoCompleteView == null) {
            return;
        }
        if (!doubleTap) {
            checked = !checked;
            if (checked) {
                autoCompleteView.requestFocus();
                autoCompleteView.showDropDown();
            } else {
                autoCompleteView.dismissDropDown();
            }
        } else {
            doubleTap = false;
        }
    }
}
