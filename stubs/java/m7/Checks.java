// Stand-in for play-services-ads' dependency-injection helpers (Dagger-style): default value and presized lists.
package m7;

import com.google.android.gms.internal.ads.y90;

import java.util.ArrayList;
import java.util.List;

public final class Checks {
    public static final y90 defaultProvider = new y90();

    private Checks() {
    }

    public static List<Object> presizedList(int size) {
        // Dagger's presizedList returns the immutable empty list for 0.
        return new ArrayList<>(size);
    }
}
