// Stand-in for the media3 video renderer event listener (ExoPlayerImpl.ComponentListener as a VideoRendererEventListener).
package app.video.overlay;

import player.HdrPlayer;

public class RequestSession extends media.player.MediaHost {
    public RequestSession(HdrPlayer player) {
        super(player);
    }
}
