// Stand-in for media3 SphericalGLSurfaceView's surface state: the surface, its texture, and the listeners whose player shows on it.
package render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SurfaceTracker {
    /** Something that shows video on a surface; null detaches it. */
    public interface VideoSink {
        void setSurface(Surface surface);
    }

    /** A video-surface listener: the player it attaches to the surface. */
    public static final class Listener {
        public final VideoSink player;

        public Listener(VideoSink player) {
            this.player = player;
        }
    }

    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
}
