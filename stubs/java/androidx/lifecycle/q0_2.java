// Stand-in for androidx.lifecycle.ViewModelStoreOwner (R8 name).
package androidx.lifecycle;

public interface q0_2 {
    ViewModelStore getViewModelStore();
}
