// Stand-in for androidx.core.graphics.PathParser: isSame = canMorph (same commands, same point counts), deepCopy = deepCopyNodes.
package graphics.util;

import graphics.data.PathSegment;

public final class PathUtils {
    private PathUtils() {
    }

    public static boolean isSame(PathSegment[] a, PathSegment[] b) {
        if (a == null || b == null || a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i].type != b[i].type || a[i].points.length != b[i].points.length) {
                return false;
            }
        }
        return true;
    }

    public static PathSegment[] deepCopy(PathSegment[] source) {
        if (source == null) {
            return null;
        }
        PathSegment[] copy = new PathSegment[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = new PathSegment(source[i]);
        }
        return copy;
    }
}
