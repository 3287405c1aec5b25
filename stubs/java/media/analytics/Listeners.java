// Stand-in for media3 DefaultAnalyticsCollector (readable name): turns player events into analytics events for its listeners.
package media.analytics;

import android.os.SystemClock;

import f1.ListenerSet;
import media.common.Player;

public class Listeners implements Player.Listener {

    /** Analytics listener callbacks; every method has an empty default. */
    public interface AnalyticsListener {
        default void onPlaybackStateChanged(EventTime eventTime, int state) {}
        default void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {}
        default void onVolumeChanged(EventTime eventTime, float volume) {}
        default void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {}
        default void onVideoFrameProcessingOffset(EventTime eventTime, long totalOffsetUs, int frameCount) {}
    }

    /** The media periods being played; readingPeriod is the one renderers read from. */
    public static final class PeriodQueue {
        public Object readingPeriod;
    }

    public final ListenerSet analyticsListeners = new ListenerSet();
    public final PeriodQueue periodQueue = new PeriodQueue();

    public EventTime generateEventTime(Object mediaPeriodId) {
        return new EventTime(SystemClock.elapsedRealtime(), mediaPeriodId);
    }

    /**
     * eventTime and eventId are ignored here; media3 records the event time under eventId and
     * sends the event by that id.
     */
    public void sendEvent(EventTime eventTime, int eventId, EventCallback callback) {
        analyticsListeners.sendAll(callback::invoke);
    }

    private EventTime now() {
        return generateEventTime(periodQueue.readingPeriod);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        EventTime time = now();
        analyticsListeners.send(AnalyticsListener.class, l -> l.onPlaybackStateChanged(time, playbackState));
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        EventTime time = now();
        analyticsListeners.send(AnalyticsListener.class, l -> l.onIsPlayingChanged(time, isPlaying));
    }

    @Override
    public void onVolumeChanged(float volume) {
        EventTime time = now();
        analyticsListeners.send(AnalyticsListener.class, l -> l.onVolumeChanged(time, volume));
    }
}
