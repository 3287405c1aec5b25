// Stand-in for media3 Player / BasePlayer (readable names): the player operations callers reach through this type.
package media.common;

import app.media.MediaItem;

public abstract class Player {
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    /** Player events; every method has an empty default. */
    public interface Listener {
        default void onPlaybackStateChanged(int playbackState) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onVolumeChanged(float volume) {}
        default void onSurfaceSizeChanged(int width, int height) {}
        default void onVideoSizeChanged(int width, int height) {}
        default void onMediaItemTransition(MediaItem mediaItem, int reason) {}
    }

    /** True while playWhenReady is set and the player is READY. */
    public abstract boolean isPlaying();

    /** Seeks within the current item; command is the media3 seek command (5 = seek in current item). */
    public abstract void seekTo(int command, long positionMs);

    /** Replaces the playlist with this one item. */
    public abstract void setMediaItem(MediaItem mediaItem);
}
