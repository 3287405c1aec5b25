/*
 * Null-tolerant wrappers over View visibility and drawable colour filters, so callers can pass
 * optional overlay views without checking them first.
 */
package ui;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Shows, hides and tints the overlay views; a null view or drawable is skipped. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            // Uses GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
            view.setVisibility(View.GONE);
        }
    }

    /** Tints the view's background, which holds the image of every overlay button and slider. */
    public static void setColorFilter(View view, int color, PorterDuff.Mode mode) {
        if (view != null) {
            // A view with no background is left untouched, because setDrawableColorFilter skips a
            // null drawable.
            setDrawableColorFilter(view.getBackground(), color, mode);
        }
    }

    /** mutate() keeps the tint off other views that share the same image. */
    public static void setDrawableColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
        if (drawable != null) {
            // The new filter replaces any earlier filter on this drawable rather than combining
            // with it.
            drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, mode));
        }
    }
}
