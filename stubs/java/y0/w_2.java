// Stand-in for media3 MediaItem.Builder (R8 name): b = uri, h = subtitle configurations, a() = build.
package y0;

import android.net.Uri;

import java.util.List;

public final class w_2 {
    public Uri b;
    public List h;

    public j0_2 a() {
        return new j0_2(b, h);
    }
}
