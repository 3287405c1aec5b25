// Stand-in for androidx.core.app.ActivityRecreator.LifecycleCheckCallbacks: follows the activity being recreated by token.
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    /** Token of the activity being relaunched (set by j_2 kind 2). */
    public Object currentlyRecreatingToken;
    /** The activity being recreated; null once it is destroyed. */
    public Activity activity;
    public boolean starting;
    public boolean destroyed;
    private final int recreatingHashCode;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
        this.recreatingHashCode = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        if (a == activity) {
            starting = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    /**
     * Empty in this stub; androidx queues the stop of the destroyed activity here when it is not
     * starting.
     */
    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity || (activity == null && a.hashCode() == recreatingHashCode)) {
            activity = null;
            destroyed = true;
        }
    }
}
