// Stand-in for media3 MimeTypes: i = isText (subtitles), j = isVideo, h = isAudio; null gives false.
package y0;

public final class q0_2 {
    private q0_2() {}

    private static String topLevel(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        int slash = mimeType.indexOf('/');
        return slash == -1 ? null : mimeType.substring(0, slash);
    }

    public static boolean i(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        // Fewer types count as text than in media3's isText, which also accepts application/vobsub
        // and application/x-rawcc.
        return "text".equals(topLevel(mimeType))
                || mimeType.equals("application/x-subrip")
                || mimeType.equals("application/ttml+xml")
                || mimeType.equals("application/x-mp4-vtt")
                || mimeType.equals("application/x-quicktime-tx3g")
                || mimeType.equals("application/x-ssa")
                || mimeType.equals("application/pgs")
                || mimeType.equals("application/dvbsubs")
                || mimeType.equals("application/cea-608")
                || mimeType.equals("application/cea-708");
    }

    public static boolean j(String mimeType) {
        return "video".equals(topLevel(mimeType));
    }

    public static boolean h(String mimeType) {
        return "audio".equals(topLevel(mimeType));
    }
}
