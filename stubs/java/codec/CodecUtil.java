// Stand-in for media3 mediacodec.MediaCodecUtil: alternateMimeType = getAlternativeCodecMimeType; pattern = the profile-number pattern.
package codec;

import java.util.regex.Pattern;

import player.Format;

public final class CodecUtil {
    public static final Pattern pattern = Pattern.compile("^\\D?(\\d+)$");

    private CodecUtil() {
    }

    /** A MIME type whose decoders can also play the format, or null. */
    public static String alternateMimeType(Format format) {
        if ("audio/eac3-joc".equals(format.mimeType)) {
            return "audio/eac3";
        }
        if ("video/dolby-vision".equals(format.mimeType)) {
            // Always HEVC here; media3 picks HEVC or AVC from the Dolby Vision profile, or null
            // when unknown.
            return "video/hevc";
        }
        return null;
    }
}
