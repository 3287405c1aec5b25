// Stand-in for an R8 helper of a removed class (the old SkuDetails type): a cast that only null can pass.
package a6;

public final class b_2 {
    private b_2() {
    }

    /** Cast check for a type no instance of which exists: null passes, anything else fails. */
    public static void u(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName() + " is not a SkuDetails");
        }
    }
}
