// Stand-in for media3 ExoPlayerImpl.ComponentListener: holds the player whose current media info it reports.
package playback;

import player.MediaInfo;

public final class PlayerHolder {
    /** The player state the holder reads. */
    public static final class PlayerState {
        public MediaInfo mediaInfo;
    }

    public final PlayerState player;

    public PlayerHolder(PlayerState player) {
        this.player = player;
    }
}
