// Stand-in for media3 MediaItem.Builder (readable name): uri, then build().
package app.media;

import android.net.Uri;

public final class MediaItemBuilder {
    public Uri uri;

    public MediaItem build() {
        return new y0.j0_2(uri, null);
    }
}
