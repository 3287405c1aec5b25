// Stand-in for androidx.activity.OnBackPressedCallback: a = enabled; handleOnBackPressed runs when it is the last enabled one.
package androidx.activity;

public abstract class OnBackPressedCallback {
    public boolean a;

    public OnBackPressedCallback(boolean enabled) {
        this.a = enabled;
    }

    public abstract void handleOnBackPressed();
}
