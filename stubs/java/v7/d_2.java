// Stand-in for kotlin.UninitializedPropertyAccessException under its R8 name.
package v7;

public class d_2 extends RuntimeException {
    public d_2() {
    }

    public d_2(String message) {
        super(message);
    }
}
