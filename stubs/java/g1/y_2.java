// Stand-in for media3 DefaultAnalyticsCollector (R8 name): t is its analytics ListenerSet.
package g1;

import f1.ListenerSet;

public final class y_2 extends media.analytics.Listeners {
    public final ListenerSet t = analyticsListeners;
}
