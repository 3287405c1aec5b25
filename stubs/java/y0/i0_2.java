// Stand-in for media3 MediaItem.SubtitleConfiguration: a side-loaded subtitle track of a media item.
package y0;

import android.net.Uri;

/**
 * Equality here is identity; media3's SubtitleConfiguration compares its fields.
 */
public final class i0_2 {
    public final Uri uri;
    public final String mimeType;
    /** 1 = C.SELECTION_FLAG_DEFAULT. */
    public final int selectionFlags;

    public i0_2(h0_2 builder) {
        this.uri = builder.a;
        this.mimeType = builder.b;
        this.selectionFlags = builder.d;
    }

    @Override
    public String toString() {
        return "Subtitle(" + uri + ", " + mimeType + ", flags=" + selectionFlags + ")";
    }
}
