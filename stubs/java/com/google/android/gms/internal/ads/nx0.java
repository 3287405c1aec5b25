// Stand-in for play-services-ads' internal ImmutableSet.of(...): an unmodifiable set keeping the given order.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class nx0 {
    private nx0() {
    }

    public static Set<Object> q(Object... items) {
        LinkedHashSet<Object> set = new LinkedHashSet<>();
        for (Object item : items) {
            if (item == null) {
                throw new NullPointerException("null element");
            }
            set.add(item);
        }
        return Collections.unmodifiableSet(set);
    }
}
