// Stand-in for androidx.activity.OnBackPressedDispatcher (R8 names): b = callbacks, c = callback of the back gesture in progress, b() = onBackPressed.
package androidx.activity;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class z_2 {
    public final ArrayDeque<OnBackPressedCallback> b = new ArrayDeque<>();
    public OnBackPressedCallback c;
    private final Runnable fallback;

    /** fallback runs when no enabled callback takes the back press (may be null). */
    public z_2(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(OnBackPressedCallback callback) {
        // Only appends; the library also hooks the callback so that remove() can take it out,
        // which nothing here supports.
        b.add(callback);
    }

    /** The last enabled callback handles the back press; with none, the fallback runs. */
    public void b() {
        OnBackPressedCallback handler = null;
        for (Iterator<OnBackPressedCallback> it = b.descendingIterator(); it.hasNext(); ) {
            OnBackPressedCallback callback = it.next();
            if (callback.a) {
                handler = callback;
                break;
            }
        }
        c = null;
        if (handler != null) {
            handler.handleOnBackPressed();
        } else if (fallback != null) {
            fallback.run();
        }
    }
}
