// Stand-in for media3 ExoPlayerImpl (readable name): the members callers use through this type; f1.f0_2 is the player.
package player;

public abstract class HdrPlayer extends y0.g_2 {
    /** Class-init marker read by listener lambdas; no meaning. */
    public static int mode;

    /** Current volume, 0..1. */
    public float volume = 1.0f;

    /** The analytics collector (a media.analytics.Listeners). */
    public Object listeners;

    public abstract void prepare();

    public abstract void setVolume(float volume);

    /** Current playback position in ms. */
    public abstract long getPosition();

    /** Throws when called off the thread the player was built on. */
    public abstract void checkThread();
}
