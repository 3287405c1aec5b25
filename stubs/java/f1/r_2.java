// Stand-in for media3 ExoPlayer.Builder: holds the context; t marks that build() was called.
package f1;

import android.content.Context;
import android.os.Looper;

public final class r_2 {
    public final Context context;
    public final Looper looper;
    public boolean t;

    public r_2(Context context) {
        this.context = context;
        Looper current = Looper.myLooper();
        this.looper = current != null ? current : Looper.getMainLooper();
    }
}
