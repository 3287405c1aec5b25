// Stand-in for Guava RegularImmutableList under its R8 name.
package m7;

public final class h1_2 extends k0_2 {
    /** The empty list. */
    public static final h1_2 s = new h1_2(new Object[0]);

    private final Object[] items;

    h1_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= items.length) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + items.length);
        }
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
