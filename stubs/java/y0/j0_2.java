// Stand-in for media3 MediaItem (R8 name); u is MediaItem.EMPTY.
package y0;

import android.net.Uri;

import java.util.List;

public final class j0_2 extends app.media.MediaItem {
    public static final j0_2 u = new j0_2(null, null);

    public j0_2(Uri uri, List<?> subtitleConfigurations) {
        super(uri, subtitleConfigurations);
    }
}
