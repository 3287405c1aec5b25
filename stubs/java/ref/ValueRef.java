// Stand-in for kotlin.jvm.internal.Ref.IntRef under an R8 name: a mutable int shared with a callback.
package ref;

public final class ValueRef {
    public int element;

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
