/*
 * Holds a named path as an array of segments. The setter either replaces the array with a deep
 * copy or, when the new data passes the shape check, overwrites types and points inside the
 * existing segment objects.
 */
package vector.path;

import graphics.data.PathSegment;

import graphics.util.PathUtils;

public abstract class VectorPathNode extends PathNodeBase {
    public PathSegment[] pathData = null;
    public String pathName;
    public int pathFlags = 0;
    public int pathId = 0;

    public PathSegment[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    /**
     * On the in-place path the existing array and segment objects are kept, so any reference to
     * the old array sees the new values.
     */
    public void setPathData(PathSegment[] newData) {
        PathSegment[] currentData = this.pathData;
        if (!PathUtils.isSame(currentData, newData)) {
            this.pathData = PathUtils.deepCopy(newData);
            return;
        }
        // Same shape: copy the values in place
        for (int i = 0; i < newData.length; i++) {
            currentData[i].type = newData[i].type;
            int j = 0;
            while (true) {
                float[] points = newData[i].points;
                if (j < points.length) {
                    currentData[i].points[j] = points[j];
                    j++;
                } else {
                    break;
                }
            }
        }
    }

    public VectorPathNode() {
    }

    /**
     * Copies the name and id and deep-copies the segments instead of sharing the array. pathFlags
     * stays at its default of 0.
     */
    public VectorPathNode(VectorPathNode vectorPathNode) {
        this.pathName = vectorPathNode.pathName;
        this.pathId = vectorPathNode.pathId;
        this.pathData = PathUtils.deepCopy(vectorPathNode.pathData);
    }
}
