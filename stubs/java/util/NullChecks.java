// Stand-in for kotlin.jvm.internal.Intrinsics.checkNotNullParameter under another name: hands on to the stdlib.
package util;

import kotlin.jvm.internal.Intrinsics;

public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
