/*
 * Ties one Surface to the session's context. Each instance owns its EGL surface and destroys it in
 * release, while the Surface and the session stay with the caller.
 */
package app.sharpen;

import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface on a Surface, drawn with the session's context. The constructor makes it
 * current, so GL calls may follow at once; start() makes it current again.
 */
public final class GlFrameRenderer {
    public final EglHdrSession session;
    public final Surface surface;
    private EGLSurface eglSurface;

    public GlFrameRenderer(EglHdrSession session, Surface surface) {
        this.session = session;
        this.surface = surface;
        this.eglSurface = session.createWindowSurface(surface);
        session.makeCurrent(eglSurface);
    }

    public void start() {
        // Needed after another surface has been made current, because a thread draws into
        // whichever surface was made current last.
        session.makeCurrent(eglSurface);
    }

    /** Shows the frame drawn since the last swap. */
    public boolean swapBuffers() {
        return session.swapBuffers(eglSurface);
    }

    public void release() {
        // eglSurface is set to null after it is destroyed, so a second release does nothing.
        if (eglSurface != null) {
            session.releaseSurface(eglSurface);
            eglSurface = null;
        }
    }
}
