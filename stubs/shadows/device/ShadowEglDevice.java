// Stand-in for the device's EGL driver: a Robolectric shadow of android.opengl.EGL14 whose eglQueryString reports an extension string, with or without the HDR extensions.
package device;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;

/**
 * Enable with {@code @Config(shadows = ShadowEglDevice.class)}; choose the device with
 * {@link #setHdrExtensions(boolean)} (default: no HDR extensions) or {@link #setExtensions(String)}.
 * Every other EGL14 call keeps Robolectric's own ShadowEGL14 behaviour. The setting is static and
 * Robolectric does not run resetters of @Config shadows, so set it (or call reset()) in each test.
 */
@Implements(EGL14.class)
public class ShadowEglDevice extends ShadowEGL14 {
    /** Extensions of a plain (SDR) device. */
    public static final String BASE_EXTENSIONS = "EGL_KHR_image EGL_KHR_image_base EGL_KHR_fence_sync "
            + "EGL_KHR_wait_sync EGL_ANDROID_image_native_buffer EGL_ANDROID_native_fence_sync "
            + "EGL_ANDROID_presentation_time EGL_ANDROID_recordable EGL_KHR_surfaceless_context";
    /** The four extensions the app needs for HDR output. */
    public static final String HDR_EXTENSIONS = "EGL_KHR_gl_colorspace EGL_EXT_gl_colorspace_display_p3 "
            + "EGL_EXT_gl_colorspace_bt2020_linear EGL_EXT_gl_colorspace_bt2020_pq EGL_EXT_surface_SMPTE2086_metadata";

    private static final int EGL_EXTENSIONS = 0x3055; // 12373
    private static final int EGL_VENDOR = 0x3053;
    private static final int EGL_VERSION = 0x3054;
    private static final int EGL_CLIENT_APIS = 0x308D;

    private static volatile String extensions = BASE_EXTENSIONS;

    /** With true the device reports the HDR extensions as well. */
    public static void setHdrExtensions(boolean hdr) {
        extensions = hdr ? BASE_EXTENSIONS + " " + HDR_EXTENSIONS : BASE_EXTENSIONS;
    }

    /** Sets the exact EGL_EXTENSIONS string (null makes eglQueryString return null). */
    public static void setExtensions(String value) {
        extensions = value;
    }

    public static void reset() {
        extensions = BASE_EXTENSIONS;
    }

    @Implementation
    protected static String eglQueryString(EGLDisplay display, int name) {
        // The display argument is ignored, so any display, even one never initialised, gets these
        // answers; real EGL returns null for an uninitialised display and records
        // EGL_NOT_INITIALIZED.
        switch (name) {
            case EGL_EXTENSIONS:
                return extensions;
            case EGL_VENDOR:
                return "Android";
            case EGL_VERSION:
                return "1.5 Android META-EGL";
            case EGL_CLIENT_APIS:
                return "OpenGL_ES";
            default:
                // EGL also returns null for an unknown name but records EGL_BAD_PARAMETER; this
                // stub records no error.
                return null;
        }
    }
}
