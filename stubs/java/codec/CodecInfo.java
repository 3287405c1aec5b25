// Stand-in for media3 mediacodec.MediaCodecInfo: a decoder's name, MIME type and the largest picture it takes.
package codec;

import player.Format;

public final class CodecInfo {
    public final String name;
    public final String mimeType;
    public final int maxWidth;
    public final int maxHeight;

    public CodecInfo(String name, String mimeType, int maxWidth, int maxHeight) {
        this.name = name;
        this.mimeType = mimeType;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /** A format fits when its size (if known, i.e. > 0) is within the codec's limits. */
    public boolean isFormatSupported(Format format, boolean checkPerformance) {
        // Checks only width and height and ignores checkPerformance; media3 also checks codec
        // profile, level and, when asked, frame rate.
        return (format.width <= 0 || format.width <= maxWidth) && (format.height <= 0 || format.height <= maxHeight);
    }
}
