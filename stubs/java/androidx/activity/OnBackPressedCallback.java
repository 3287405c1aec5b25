// Stand-in for androidx.activity.OnBackPressedCallback: a = enabled; handleOnBackPressed runs when it is the last enabled one, handleOnBackCancelled when its back gesture is cancelled.
package androidx.activity;

public abstract class OnBackPressedCallback {
    public boolean a;

    public OnBackPressedCallback(boolean enabled) {
        this.a = enabled;
    }

    public abstract void handleOnBackPressed();

    public void handleOnBackCancelled() {
    }
}
