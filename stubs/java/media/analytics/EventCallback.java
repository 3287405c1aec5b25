// Stand-in for the media3 ListenerSet.Event lambdas of the video events: dropped frames (1018) and frame processing offset (1021).
package media.analytics;

public final class EventCallback {
    private final EventTime eventTime;
    private final boolean droppedFrames;
    private final int count;
    private final long value;

    /** Dropped video frames: count frames dropped over elapsedMs. */
    public EventCallback(EventTime eventTime, int droppedFrames, long elapsedMs) {
        this.eventTime = eventTime;
        this.droppedFrames = true;
        this.count = droppedFrames;
        this.value = elapsedMs;
    }

    /** Video frame processing offset: totalOffsetUs summed over frameCount frames. */
    public EventCallback(EventTime eventTime, long totalOffsetUs, int frameCount) {
        this.eventTime = eventTime;
        this.droppedFrames = false;
        this.count = frameCount;
        this.value = totalOffsetUs;
    }

    public void invoke(Object listener) {
        if (!(listener instanceof Listeners.AnalyticsListener)) {
            return;
        }
        Listeners.AnalyticsListener analytics = (Listeners.AnalyticsListener) listener;
        if (droppedFrames) {
            analytics.onDroppedVideoFrames(eventTime, count, value);
        } else {
            analytics.onVideoFrameProcessingOffset(eventTime, value, count);
        }
    }
}
