// Stand-in for a media3 Player.Listener argument: where decoded frames go (the output surface and its size).
package frames;

public final class FrameSink {
    public final Object surface;
    public final int width;
    public final int height;

    public FrameSink(Object surface, int width, int height) {
        this.surface = surface;
        this.width = width;
        this.height = height;
    }
}
