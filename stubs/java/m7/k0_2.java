// Stand-in for Guava ImmutableList under its R8 name: an unmodifiable list over a copied array.
package m7;

import java.util.AbstractList;
import java.util.Collection;

public abstract class k0_2 extends AbstractList<Object> {
    k0_2() {
    }

    /** ImmutableList.of(element) */
    public static h1_2 u(Object element) {
        if (element == null) {
            throw new NullPointerException("at index 0");
        }
        return new h1_2(new Object[]{element});
    }

    /** ImmutableList.copyOf(collection) */
    public static k0_2 p(Collection<?> items) {
        if (items instanceof k0_2) {
            return (k0_2) items;
        }
        Object[] array = items.toArray();
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array.length == 0 ? h1_2.s : new h1_2(array);
    }

    @Override
    public a_2 listIterator() {
        return listIterator(0);
    }

    @Override
    public a_2 listIterator(int index) {
        return new a_2(this, index);
    }
}
