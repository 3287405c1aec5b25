// Stand-in for the phone's display association: on a device an Activity's context belongs to a display, so getDisplay answers the default display where Robolectric's ContextImpl throws.
package device;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

/** Robolectric's ShadowContextImpl, with getDisplay answering the default display. */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowDisplayContext extends ShadowContextImpl {
    @RealObject
    private Context real;

    @Implementation
    protected Display getDisplay() {
        // Every context gets the default display, even one that the platform's ContextImpl would
        // refuse with an exception because it is not tied to a display.
        return real.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY);
    }
}
