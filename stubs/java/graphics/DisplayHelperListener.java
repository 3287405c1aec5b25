// Stand-in for media3 VideoFrameReleaseHelper.DisplayHelper.Listener: told of the default display, to take its refresh rate.
package graphics;

import android.view.Display;

public interface DisplayHelperListener {
    void updateRefreshRate(Display display);
}
