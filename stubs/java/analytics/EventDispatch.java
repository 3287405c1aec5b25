// Stand-in for the media3 ListenerSet.Event lambda of the collector: kind 1 tells a listener that the player was released.
package analytics;

import media.analytics.EventTime;

public final class EventDispatch {
    private final int kind;
    private final EventTime eventTime;

    public EventDispatch(int kind, EventTime eventTime) {
        this.kind = kind;
        this.eventTime = eventTime;
    }

    public void invoke(Object listener) {
        if (kind == 1 && listener instanceof Listeners.ReleaseListener) {
            ((Listeners.ReleaseListener) listener).onPlayerReleased(eventTime);
        }
    }
}
