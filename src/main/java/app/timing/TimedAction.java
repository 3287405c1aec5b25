package app.timing;

import com.bistarma.hdrvideo.MainActivity;

/**
 * Runs on the UI thread after a repeated tap (mode 1). The seek of an edge tap is done by
 * RotationHintTask; a repeated tap in the middle (offset 0) toggles play and pause.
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
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }
}
