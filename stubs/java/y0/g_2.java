// Stand-in for media3 BasePlayer (R8 name): i = isPlaying, a = addMediaItem (appends), k = seek in current item.
package y0;

public abstract class g_2 extends media.common.Player {
    public final boolean i() {
        return isPlaying();
    }

    /** Appends the item to the end of the playlist. */
    public abstract void a(j0_2 mediaItem);

    public final void k(int command, long positionMs) {
        seekTo(command, positionMs);
    }
}
