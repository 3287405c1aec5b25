// Stand-in for kotlin.text.StringsKt under its R8 name: hands on to the real stdlib functions.
package m8;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class g_2 {
    private g_2() {
    }

    /** contains(other, ignoreCase) */
    public static boolean N0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** contains(other) */
    public static boolean O0(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    /** indexOf$default: mask bit 2 = startIndex default (0), bit 4 = ignoreCase default (false). */
    public static int S0(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            startIndex = 0;
        }
        if ((mask & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    /** substring(range) */
    public static String X0(String text, IntRange range) {
        return StringsKt.substring(text, range);
    }
}
