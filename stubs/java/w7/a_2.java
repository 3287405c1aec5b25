// Stand-in for kotlin.collections.AbstractCollection under its R8 name: hands on to the real stdlib class.
package w7;

public abstract class a_2<E> extends kotlin.collections.AbstractCollection<E> {
    protected a_2() {
    }
}
