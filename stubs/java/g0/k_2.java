// Stand-in for an R8-merged helper class (media3 Assertions.checkState, number formatting and range mapping).
package g0;

import util.MathUtil;

public final class k_2 {
    private k_2() {
    }

    /** Throws IllegalStateException when the expression is false. */
    public static void g(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** The value with the given number of decimals, e.g. (0, 612.4f) gives "612". */
    public static String p(int decimals, float value) {
        return MathUtil.formatDecimal(decimals, value);
    }

    /** Maps x from [from0, from1] onto [to0, to1], the same geometric mapping as MathUtil.mapRange. */
    public static float K(int from0, int from1, double to0, double to1, float x) {
        return (float) MathUtil.mapRange(from0, from1, to0, to1, x);
    }

    /** Keeps value from passing limit: at most limit when limit is positive, at least limit otherwise. */
    public static int s(int value, int limit) {
        return limit >= 0 ? Math.min(value, limit) : Math.max(value, limit);
    }
}
