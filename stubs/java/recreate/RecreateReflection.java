// Stand-in for androidx.core.app.ActivityRecreator's statics: the hidden ActivityThread members used to relaunch an activity before API 28.
package recreate;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class RecreateReflection {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = find("android.app.ActivityThread");
    /** Activity.mMainThread (the ActivityThread). */
    public static final Field mainThreadField = field("mMainThread");
    /** Activity.mToken (the activity's token). */
    public static final Field tokenField = field("mToken");
    /** ActivityThread.performStopActivity(IBinder, boolean, String), API 24-27. */
    public static final Method stopMethod = legacy() ? method("performStopActivity", IBinder.class, boolean.class, String.class) : null;
    /** ActivityThread.performStopActivity(IBinder, boolean), older releases. */
    public static final Method legacyStopMethod = legacy() ? method("performStopActivity", IBinder.class, boolean.class) : null;
    /** ActivityThread.requestRelaunchActivity(...), needed on API 26 and 27. */
    public static final Method relaunchMethod = legacy() ? method("requestRelaunchActivity", IBinder.class, List.class,
            List.class, int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class) : null;

    private RecreateReflection() {
    }

    /**
     * Below API 28 only, so both stop methods are null from 28 on, though the library looks them
     * up on any release; the library looks up the relaunch method only on API 26 and 27, not on
     * every release below 28.
     */
    private static boolean legacy() {
        return Build.VERSION.SDK_INT < 28 && activityThreadClass != null;
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
