// Stand-in for media3 Util: the platform SDK level.
package media.util;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {}
}
