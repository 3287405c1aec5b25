// Stand-in for play-services-ads binder wrapper of a FullScreenContentCallback.
package i5;

public final class r_2 {
    public final n8.q a;

    public r_2(n8.q callback) {
        this.a = callback;
    }
}
