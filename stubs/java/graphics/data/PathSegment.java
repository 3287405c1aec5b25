// Stand-in for androidx.core.graphics.PathParser.PathDataNode: one path command (type) and its numbers (points).
package graphics.data;

public final class PathSegment {
    public char type;
    public final float[] points;

    public PathSegment(char type, float[] points) {
        this.type = type;
        this.points = points;
    }

    public PathSegment(PathSegment other) {
        this.type = other.type;
        this.points = other.points.clone();
    }
}
