package app.player;

import android.view.View;

import com.bistarma.hdrvideo.MainActivity;

/**
 * Every mode does nothing; a view gets a click handler with no action.
 */
public final class NoopClickListener implements View.OnClickListener {
    public final /* synthetic */ int mode;

    public NoopClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                int i = MainActivity.activityCounter;
                return;
            }

            case 1: {
                int i = MainActivity.activityCounter;
                return;
            }

            default: {
                int i = MainActivity.activityCounter;
                return;
            }
        }
    }
}
