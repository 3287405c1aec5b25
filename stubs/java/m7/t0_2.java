// Stand-in for R8-merged Kotlin stdlib top-level helpers (listOf, until, createFailure, println-style logging).
package m7;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class t0_2 {
    private t0_2() {
    }

    /** listOf(element) */
    public static List y(Object element) {
        return CollectionsKt.listOf(element);
    }

    /** Prints a message line (kotlin.io println). */
    public static void A(String message) {
        System.out.println(message);
    }

    /** Logs a value under a tag. */
    public static void z(Object value, String tag) {
        Log.d(tag, String.valueOf(value));
    }

    /** from until to */
    public static IntRange X(int from, int to) {
        return RangesKt.until(from, to);
    }

    /** kotlin.ResultKt.createFailure: wraps the exception as a failed result. */
    public static Object o(Throwable exception) {
        return new v7.b_2(exception);
    }
}
