// Stand-in for an R8-merged string helper in the material datepicker package: joins a prefix and a value.
package com.google.android.material.datepicker;

public final class TextJoin {
    private TextJoin() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }
}
