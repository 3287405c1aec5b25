// Stand-in for media3 MediaItem (readable name): a URI plus its side-loaded subtitle configurations.
package app.media;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class MediaItem {
    public static final MediaItem EMPTY = new MediaItem(null, null);

    public final Uri uri;
    /** Side-loaded subtitles (y0.i0_2 entries); never null. */
    public final List<?> subtitleConfigurations;

    public MediaItem(Uri uri, List<?> subtitleConfigurations) {
        this.uri = uri;
        this.subtitleConfigurations = subtitleConfigurations != null
                ? Collections.unmodifiableList(subtitleConfigurations) : Collections.emptyList();
    }

    @Override
    public String toString() {
        return "MediaItem(" + uri + ", subtitles=" + subtitleConfigurations.size() + ")";
    }
}
