// Stand-in for media3 Format: the sample MIME type and picture size of a track.
package player;

public final class Format {
    public final String mimeType;
    public final int width;
    public final int height;

    public Format(String mimeType, int width, int height) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }
}
