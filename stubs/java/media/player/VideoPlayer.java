// Stand-in for media3 ExoPlayer interface (readable name); f1.s_2 extends it.
package media.player;

public interface VideoPlayer {
}
