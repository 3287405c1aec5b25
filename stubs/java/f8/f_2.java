// Stand-in for kotlin.jvm.internal.Lambda under its R8 name: hands on to the real stdlib class.
package f8;

public abstract class f_2 extends kotlin.jvm.internal.Lambda<Object> {
    public f_2(int arity) {
        super(arity);
    }
}
