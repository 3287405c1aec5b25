// Stand-in for play-services-ads' internal SetFactory: single providers plus collection providers, as one set.
package com.google.android.gms.internal.ads;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public final class ue1 implements we1 {
    private final List<?> individual;
    private final List<?> collections;

    public ue1(List<?> individual, List<?> collections) {
        this.individual = individual;
        this.collections = collections;
    }

    @Override
    public Object h() {
        // Insertion order is kept here, individual values first; Dagger's SetFactory fills a
        // HashSet, whose iteration order is unspecified.
        LinkedHashSet<Object> set = new LinkedHashSet<>();
        for (Object provider : individual) {
            set.add(requireNonNull(((we1) provider).h()));
        }
        for (Object provider : collections) {
            for (Object element : (Collection<?>) ((we1) provider).h()) {
                set.add(requireNonNull(element));
            }
        }
        return Collections.unmodifiableSet(set);
    }

    private static Object requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException("a null element was provided");
        }
        return value;
    }
}
