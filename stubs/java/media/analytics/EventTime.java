// Stand-in for media3 AnalyticsListener.EventTime: when an event happened and for which media period.
package media.analytics;

public final class EventTime {
    public final long realtimeMs;
    public final Object mediaPeriodId;

    public EventTime(long realtimeMs, Object mediaPeriodId) {
        this.realtimeMs = realtimeMs;
        this.mediaPeriodId = mediaPeriodId;
    }
}
