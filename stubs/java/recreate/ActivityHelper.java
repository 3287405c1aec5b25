// Stand-in for androidx.core.app.ActivityCompat: LOCK is only touched to load the class.
package recreate;

public final class ActivityHelper {
    public static final Object LOCK = new Object();

    private ActivityHelper() {
    }
}
