// Stand-in for androidx.activity OnBackPressedCallback as made by addCallback { }: runs the lambda on back press.
package androidx.activity;

public final class q {
    public boolean enabled;
    private final e8.l_2 onBackPressed;

    public q(boolean enabled, e8.l_2 onBackPressed) {
        this.enabled = enabled;
        this.onBackPressed = onBackPressed;
    }

    /** handleOnBackPressed(): invokes the lambda with this callback as its receiver. */
    public void handleOnBackPressed() {
        if (enabled) {
            onBackPressed.c(this);
        }
    }
}
