// Stand-in for datatransport AlarmManagerSchedulerBroadcastReceiver: a is only touched to load the class.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * Not a BroadcastReceiver here, unlike datatransport's, so it handles no alarms.
 */
public final class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;

    private AlarmManagerSchedulerBroadcastReceiver() {
    }
}
