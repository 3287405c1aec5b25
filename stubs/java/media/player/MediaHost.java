// Stand-in for media3 ExoPlayerImpl.ComponentListener: the player-side end of renderer events.
package media.player;

import player.HdrPlayer;

public class MediaHost {
    public final HdrPlayer player;

    public MediaHost(HdrPlayer player) {
        this.player = player;
    }
}
