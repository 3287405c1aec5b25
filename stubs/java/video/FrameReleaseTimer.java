// Stand-in for media3 VideoFrameReleaseHelper: the display's vsync period and the release offset within it, in ns.
package video;

public final class FrameReleaseTimer {
    public long vsyncDurationNs = -9223372036854775807L;
    public long vsyncOffsetNs = -9223372036854775807L;
}
