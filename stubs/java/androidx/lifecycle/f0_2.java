// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (R8 names): o started count, p resumed count, q pause sent, r stop sent, t the registry.
package androidx.lifecycle;

public final class f0_2 {
    /** The process-wide instance. */
    public static final f0_2 w = new f0_2();

    public int o;
    public int p;
    public boolean q = true;
    public boolean r = true;
    public final LifecycleRegistry t = new LifecycleRegistry();
}
