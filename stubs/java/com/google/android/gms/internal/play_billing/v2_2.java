// Stand-in for Play Billing's internal ImmutableList copy: an unmodifiable snapshot of a collection.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public final class v2_2 extends AbstractList<Object> {
    private final Object[] items;

    private v2_2(Object[] items) {
        this.items = items;
    }

    /** copyOf(collection): null elements are refused. */
    public static v2_2 o(Collection<?> collection) {
        if (collection instanceof v2_2) {
            return (v2_2) collection;
        }
        Object[] array = collection.toArray();
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return new v2_2(array);
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
