/*
 * Reads the activity and the settings through panel when it runs, not when it is made. So a speed
 * changed after posting is the one applied.
 */
package app.hdr.controls;

import com.bistarma.hdrvideo.MainActivity;

/**
 * Work a control panel row posts after changing a setting. 5 hands the playback speed to the
 * player, 6 applies a rotation of the picture, every other action re-renders with the new
 * setting.
 */
public final class PanelTask implements Runnable {
    public final ControlPanel panel;
    public final int action;

    public PanelTask(ControlPanel panel, int action) {
        this.panel = panel;
        this.action = action;
    }

    @Override
    public void run() {
        MainActivity activity = panel.activity;
        switch (action) {
            case 5:
                activity.setPlaybackSpeed(panel.settings.playbackSpeed);
                break;
            case 6:
                activity.onRotationChanged();
                break;
            default:
                // Dropping the queued regrades first means only the one queued next is graded, and
                // it carries the newest settings.
                activity.stopPipeline();
                activity.requestRender(null);
                break;
        }
    }
}
