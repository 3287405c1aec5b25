// Stand-in for media3 ExoPlayer interface (R8 name); implemented by the player f1.f0_2.
package f1;

public interface s_2 extends media.player.VideoPlayer {
}
