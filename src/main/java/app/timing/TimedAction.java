/*
 * Acts only for mode 1 with a zero offset; any other pair, such as an edge tap's non-zero seek
 * offset, returns at once. The player's state before the tap decides both the action and which
 * sign and hiding task follow.
 */
package app.timing;

import com.bistarma.hdrvideo.MainActivity;

import app.player.UiTask;
import ui.ViewUtils;

/**
 * Runs on the UI thread after a repeated tap (mode 1). The seek of an edge tap is done by
 * RotationHintTask; a repeated tap in the middle (offset 0) toggles play and pause, and shows the
 * stop (dur) or continue (devam) sign until UiTask 21 or 28 hides it after hintDelay.
 */
public final class TimedAction implements Runnable {
    public final MainActivity activity;
    public final long seekOffset;
    public final int mode;

    public TimedAction(MainActivity activity, long seekOffset, int mode) {
        this.activity = activity;
        this.seekOffset = seekOffset;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode != 1 || seekOffset != 0L) {
            return;
        }
        f1.f0_2 player = (f1.f0_2) activity.getPlayer();
        // pause records the state before the tap. Playing leads to pause, sign dur and UiTask 21;
        // stopped leads to play, sign devam and UiTask 28.
        boolean pause = player.isPlaying();
        if (pause) {
            player.pause();
        } else {
            player.play();
        }
        ViewUtils.show(pause ? activity.getBinding().dur : activity.getBinding().devam);
        activity.getHandler().postDelayed(new UiTask(activity, pause ? 21 : 28), activity.hintDelay);
    }
}
