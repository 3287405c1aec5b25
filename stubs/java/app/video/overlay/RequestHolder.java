// Stand-in for media3 VideoRendererEventListener.EventDispatcher: the handler and listener (session) video events go to.
package app.video.overlay;

import android.os.Handler;

public class RequestHolder {
    public final Handler handler;
    public final Object session;

    public RequestHolder(Handler handler, Object session) {
        this.handler = handler;
        this.session = session;
    }
}
