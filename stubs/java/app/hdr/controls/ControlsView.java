// Stand-in for media3-ui PlayerControlView as the app names it: the same view as i4.u_2, which does the work.
package app.hdr.controls;

import android.content.Context;

public class ControlsView extends i4.u_2 {
    /** Class-init marker read before update(); no meaning of its own. */
    public static final int COORDINATES = 0;

    public ControlsView(Context context) {
        super(context);
    }
}
