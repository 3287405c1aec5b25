// Stand-in for media3 MediaItem.SubtitleConfiguration.Builder: a = uri, b = MIME type, d = selection flags.
package y0;

import android.net.Uri;

public final class h0_2 {
    public final Uri a;
    public String b;
    public int d;

    public h0_2(Uri uri) {
        this.a = uri;
    }
}
