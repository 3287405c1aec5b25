// Stand-in for Guava UnmodifiableListIterator under its R8 name: walks a list by index, writes refused.
package m7;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class a_2 implements ListIterator<Object> {
    private final List<Object> list;
    private int position;

    a_2(List<Object> list, int index) {
        if (index < 0 || index > list.size()) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + list.size());
        }
        this.list = list;
        this.position = index;
    }

    @Override public boolean hasNext() { return position < list.size(); }
    @Override public boolean hasPrevious() { return position > 0; }
    @Override public int nextIndex() { return position; }
    @Override public int previousIndex() { return position - 1; }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(position++);
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--position);
    }

    @Override public void remove() { throw new UnsupportedOperationException(); }
    @Override public void set(Object o) { throw new UnsupportedOperationException(); }
    @Override public void add(Object o) { throw new UnsupportedOperationException(); }
}
