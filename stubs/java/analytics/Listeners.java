// Stand-in for media3 DefaultAnalyticsCollector (as d_2 kind 8 uses it): the media.analytics collector plus the player-released event and release.
package analytics;

import media.analytics.EventTime;

public class Listeners extends media.analytics.Listeners {

    /** Told when the player is released. */
    public interface ReleaseListener {
        void onPlayerReleased(EventTime eventTime);
    }

    /** The listener set of this collector; once released no event is sent. */
    public final class ListenerSetHandle {
        public boolean released;

        public void release() {
            released = true;
            analyticsListeners.clear();
        }
    }

    public final ListenerSetHandle listenerSet = new ListenerSetHandle();

    /** Event time for the period being read now. */
    public EventTime currentEventTime() {
        return generateEventTime(periodQueue.readingPeriod);
    }

    /**
     * eventId and eventTime go unused here; DefaultAnalyticsCollector stores the time under that
     * id before sending.
     */
    public void sendEvent(EventTime eventTime, int eventId, EventDispatch event) {
        if (!listenerSet.released) {
            analyticsListeners.sendAll(event::invoke);
        }
    }
}
