// Stand-in for Play Billing's internal API-log event factory (R8-merged with a View helper and an ads signal provider).
package f4;

import android.view.View;

import com.google.android.gms.internal.ads.StageProvider;
import com.google.android.gms.internal.play_billing.y1_2;

public final class ViewUtils {
    /** Provider of the GMS-signals stage of the ads signal graph (see ColorGrader variants 1/2). */
    public static final Object gmsSignals = new StageProvider("gmsSignals");

    private ViewUtils() {
    }

    /** Failure event for API call apiType with the given reason and result. */
    public static y1_2 W(int reason, int apiType, e4.e_2 result) {
        return new y1_2(reason, apiType, result.b, result.c);
    }

    /** Success event for API call apiType. */
    public static y1_2 o0(int apiType) {
        return new y1_2(0, apiType, 0, "");
    }

    /** Same helper as ui.ViewUtils.hide. */
    public static void hide(View view) {
        ui.ViewUtils.hide(view);
    }
}
