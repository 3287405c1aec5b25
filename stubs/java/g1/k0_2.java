// Stand-in for media3 EventLogger: logs the analytics events it receives.
package g1;

import android.util.Log;

import media.analytics.EventTime;
import media.analytics.Listeners;

public final class k0_2 implements Listeners.AnalyticsListener {
    private static final String TAG = "EventLogger";

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        // Prints the raw state int; media3's EventLogger prints names such as READY and logs far
        // more event kinds.
        Log.d(TAG, "state [" + eventTime.realtimeMs + "] " + state);
    }

    @Override
    public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
        Log.d(TAG, "isPlaying [" + eventTime.realtimeMs + "] " + isPlaying);
    }

    @Override
    public void onVolumeChanged(EventTime eventTime, float volume) {
        Log.d(TAG, "volume [" + eventTime.realtimeMs + "] " + volume);
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        Log.d(TAG, "droppedFrames [" + eventTime.realtimeMs + "] " + droppedFrames + " in " + elapsedMs + " ms");
    }

    @Override
    public void onVideoFrameProcessingOffset(EventTime eventTime, long totalOffsetUs, int frameCount) {
        Log.d(TAG, "frameProcessingOffset [" + eventTime.realtimeMs + "] " + totalOffsetUs + " us / " + frameCount);
    }
}
