// Stand-in for R8-outlined helpers that landed in a material datepicker class (StringBuilder start, concat, affine step).
package com.google.android.material.datepicker;

public final class g_2 {
    private g_2() {
    }

    public static StringBuilder i(String start) {
        return new StringBuilder(start);
    }

    public static String f(String first, String second) {
        return first + second;
    }

    /** (a - b) * c + d. */
    public static float b(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
