/*
 * Click listener whose onClick returns without doing anything in every mode, so a view given it
 * reacts to clicks with no action.
 */
package app.player;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {
    public final /* synthetic */ int mode;

    public NoopClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                return;
            }

            case 1: {
                return;
            }

            default: {
                return;
            }
        }
    }
}
