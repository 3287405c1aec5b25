// Stand-in for androidx.activity OnBackPressedCallback as made by addCallback { }: runs the lambda on back press.
package androidx.activity;

public final class q extends OnBackPressedCallback {
    private final e8.l_2 onBackPressed;

    public q(boolean enabled, e8.l_2 onBackPressed) {
        super(enabled);
        this.onBackPressed = onBackPressed;
    }

    /** handleOnBackPressed(): invokes the lambda with this callback as its receiver. */
    @Override
    public void handleOnBackPressed() {
        onBackPressed.c(this);
    }
}
