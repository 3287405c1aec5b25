// Stand-in for kotlin.Unit under its R8 name: holds the real Unit.
package v7;

public final class e_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private e_2() {
    }
}
