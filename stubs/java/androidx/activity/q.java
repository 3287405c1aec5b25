// Stand-in for androidx.activity OnBackPressedCallback as made by addCallback { }: runs the lambda on back press.
package androidx.activity;

import kotlin.jvm.functions.Function1;

public final class q extends OnBackPressedCallback {
    private final Function1 onBackPressed;

    public q(boolean enabled, Function1 onBackPressed) {
        super(enabled);
        this.onBackPressed = onBackPressed;
    }

    /** handleOnBackPressed(): invokes the lambda with this callback as its receiver. */
    @Override
    public void handleOnBackPressed() {
        onBackPressed.invoke(this);
    }
}
