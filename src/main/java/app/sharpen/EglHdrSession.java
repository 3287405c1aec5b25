/*
 * The constructor sets up EGL and throws at the first step that fails. Every surface made
 * afterwards shares its one context. Set maxLuminance and minLuminance before createWindowSurface,
 * and release each surface with releaseSurface before calling release, which clears the display.
 */
package app.sharpen;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

/**
 * EGL display, config and GLES 3 context for the renderer. Without sdrMode the config has 10-bit
 * colour (RGBA 1010102) for HDR output, with sdrMode 8-bit RGBA. With FLAG_HDR_OUTPUT (8) window
 * surfaces are BT.2020 PQ and carry the SMPTE 2086 luminance metadata maxLuminance and
 * minLuminance (nits x 50000, the EGL metadata scale).
 */
public final class EglHdrSession {
    /**
     * These are bits of flags and both can be set: 1 asks for a recordable config, and 8 asks for
     * PQ surfaces with luminance metadata.
     */
    public static final int FLAG_RECORDABLE = 1;
    public static final int FLAG_HDR_OUTPUT = 8;

    /**
     * Tokens of the EGL_ANDROID_recordable, EGL_KHR_gl_colorspace, EGL_EXT_gl_colorspace_bt2020_pq
     * and EGL_EXT_surface_SMPTE2086_metadata extensions.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    private static final int EGL_GL_COLORSPACE_KHR = 0x309D;
    private static final int EGL_GL_COLORSPACE_BT2020_PQ_EXT = 0x3340;
    private static final int EGL_SMPTE2086_MAX_LUMINANCE_EXT = 0x3349;
    private static final int EGL_SMPTE2086_MIN_LUMINANCE_EXT = 0x334A;

    public final int flags;
    public final boolean sdrMode;
    public EGLDisplay display;
    public EGLContext context = EGL14.EGL_NO_CONTEXT;
    public EGLConfig config;
    /** Display peak luminance for the HDR metadata, nits x 50000. */
    public int maxLuminance;
    /** Display minimum luminance for the HDR metadata, nits x 50000. */
    public int minLuminance;

    public EglHdrSession(int flags, boolean sdrMode) {
        this.flags = flags;
        this.sdrMode = sdrMode;
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == null || display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = null;
            throw new RuntimeException("unable to initialize EGL14");
        }
        int bits = sdrMode ? 8 : 10;
        // With sdrMode off, this asks for 10 bits per colour and 2 of alpha, the 32-bit 1010102
        // layout; with it on, it asks for 8 bits for all four. Without FLAG_RECORDABLE the
        // recordable slot holds EGL_NONE, which ends the list there, so the 1 and the last
        // EGL_NONE are never read.
        int[] attribs = {
                EGL14.EGL_RED_SIZE, bits,
                EGL14.EGL_GREEN_SIZE, bits,
                EGL14.EGL_BLUE_SIZE, bits,
                EGL14.EGL_ALPHA_SIZE, sdrMode ? 8 : 2,
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                (flags & FLAG_RECORDABLE) != 0 ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is requested: the first match in EGL's own sort order.
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] < 1
                || configs[0] == null) {
            throw new RuntimeException("unable to find an RGB" + bits + " ES3 EGL config");
        }
        config = configs[0];
        // Client version 3 gives the ES 3 context that 3-D textures need.
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("unable to create an EGL context");
        }
    }

    /** Creates a window surface for an android.view.Surface or SurfaceTexture. */
    public EGLSurface createWindowSurface(Object surface) {
        // The PQ colour space is requested only with FLAG_HDR_OUTPUT; otherwise the surface gets
        // the default colour space.
        int[] attribs = (flags & FLAG_HDR_OUTPUT) != 0
                ? new int[]{EGL_GL_COLORSPACE_KHR, EGL_GL_COLORSPACE_BT2020_PQ_EXT, EGL14.EGL_NONE}
                : new int[]{EGL14.EGL_NONE};
        // Android's EGL14 accepts a Surface, SurfaceTexture or SurfaceHolder here and throws for
        // any other object.
        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, config, surface, attribs, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("unable to create an EGL window surface");
        }
        if ((flags & FLAG_HDR_OUTPUT) != 0) {
            // The luminance fields are read here, so later changes only reach surfaces created
            // afterwards. For example, 1000 nits is passed as 50,000,000.
            EGL14.eglSurfaceAttrib(display, eglSurface, EGL_SMPTE2086_MAX_LUMINANCE_EXT, maxLuminance);
            EGL14.eglSurfaceAttrib(display, eglSurface, EGL_SMPTE2086_MIN_LUMINANCE_EXT, minLuminance);
        }
        return eglSurface;
    }

    public void makeCurrent(EGLSurface eglSurface) {
        // Binds the context to the calling thread only, with this surface used for both drawing
        // and reading.
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public boolean swapBuffers(EGLSurface eglSurface) {
        return EGL14.eglSwapBuffers(display, eglSurface);
    }

    public void releaseSurface(EGLSurface eglSurface) {
        EGL14.eglDestroySurface(display, eglSurface);
    }

    /** Destroys the context and terminates the display; the session is unusable afterwards. */
    public void release() {
        // After the first release, display is EGL_NO_DISPLAY, so a second call skips the EGL work.
        if (display != null && display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        config = null;
    }
}
