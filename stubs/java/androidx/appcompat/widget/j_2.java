// Stand-in for an R8-merged Runnable lambda: activity-recreate bookkeeping (2, 3) and Play Billing timeouts and
// failure delivery (11, 12, 14).
package androidx.appcompat.widget;

import android.app.Application;

import app.dispatch.DispatchTask;
import app.player.BillingManager;

import java.util.ArrayList;

import recreate.RecreateCallbacks;

public final class j_2 implements Runnable {
    private final Object a;
    private final Object b;
    private final int kind;

    public j_2(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // Remember the token of the activity being recreated.
                ((RecreateCallbacks) a).currentlyRecreatingToken = b;
                return;
            case 3:
                ((Application) a).unregisterActivityLifecycleCallbacks((RecreateCallbacks) b);
                return;
            case 11:
                // Product-details query timed out: an error and no products.
                ((DispatchTask) b).onResultsReceived(e4.n_2.h, new ArrayList());
                return;
            case 12:
                // Purchase-history query timed out.
                ((BillingManager) b).handleRestoreResult(e4.n_2.h, null);
                return;
            case 14:
                // A launch-flow failure goes to the client's purchases listener.
                ((e4.a_2) a).s.handlePurchaseResult((e4.e_2) b, null);
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
