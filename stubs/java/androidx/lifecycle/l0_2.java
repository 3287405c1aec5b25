// Stand-in for androidx.lifecycle SavedStateHandlesVM (R8 name): the view model keeping the saved-state handles by key.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class l0_2 {
    public final Map<String, Object> handles = new LinkedHashMap<>();

    public l0_2() {
    }
}
