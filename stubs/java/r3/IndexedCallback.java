// Stand-in for a play-services-ads R8-merged callback, told apart by its index.
package r3;

public final class IndexedCallback {
    public final int index;

    public IndexedCallback(int index) {
        this.index = index;
    }
}
