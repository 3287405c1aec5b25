// Stand-in for androidx.vectordrawable VectorDrawableCompat.VObject: a node of a vector drawable's tree; paths keep no state.
package vector.path;

public abstract class PathNodeBase {
    public boolean isStateful() {
        return false;
    }

    public boolean onStateChanged(int[] stateSet) {
        return false;
    }
}
