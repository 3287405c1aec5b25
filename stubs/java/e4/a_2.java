// Stand-in for Play Billing BillingClientImpl: connection state, feature flags, a background runner, and the
// test-only Play Store hook (without it, as on a device without Play Store, billing is unavailable).
package e4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.b0_2;

import app.player.BillingManager;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public final class a_2 {
    /**
     * The Play Store as a test sets it up; null (the default, and the state on any device without
     * Play Store) leaves billing unavailable. Nothing but a test's call to {@link #setTestStore} fills it.
     */
    public static volatile Store testStore;

    /** Test hook: a store that sells one product (ProductDetails JSON) and may hold a purchase of it. */
    public static void setTestStore(String productJson, String purchaseJson) {
        testStore = new Store(productJson, purchaseJson);
    }

    /** Test hook: removes the store again. */
    public static void clearTestStore() {
        testStore = null;
    }

    /** What the stand-in Play Store holds. */
    public static final class Store {
        /** ProductDetails JSON (productId, type, packageName, oneTimePurchaseOfferDetails.offerIdToken). */
        public final String productJson;
        /** Purchase JSON (productId or productIds, purchaseState, purchaseToken), or null when not bought. */
        public final String purchaseJson;

        public Store(String productJson, String purchaseJson) {
            this.productJson = productJson;
            this.purchaseJson = purchaseJson;
        }
    }

    /** 0 DISCONNECTED, 1 CONNECTING, 2 CONNECTED, 3 CLOSED. */
    public volatile int a;
    /** Library version sent to the service. */
    public final String b;
    /** UI-thread handler. */
    public final Handler c;
    /** Broadcast manager: p = Context, q = the PURCHASES_UPDATED receiver (p_2). */
    public final b0_2 d;
    /** Application context. */
    public final Context e;
    /** API event logger. */
    public final b0_2 f;
    /** Service connection of the running setup. */
    public m_2 h;
    /** Service features: i subscriptions, k extra buy params, l pending purchases, m offer tokens,
     *  n skuPackageName, o multi-item, p ProductDetails, r alternative billing. */
    public boolean i, k, l, m, n, o, p, r;
    /** The purchases-updated listener. */
    public final BillingManager s;
    private ExecutorService executor;

    public a_2(Context context, BillingManager listener) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        Context app = context.getApplicationContext();
        this.e = app != null ? app : context;
        this.s = listener;
        this.a = 0;
        this.b = "6.0.1";
        this.c = new Handler(Looper.getMainLooper());
        this.d = new b0_2(24, null);
        this.d.p = this.e;
        p_2 receiver = new p_2(this);
        receiver.d = this.d;
        this.d.q = receiver;
        this.f = new b0_2(25, null);
    }

    /** isReady(): connected to a service. */
    public boolean a() {
        // Ready here means state 2 plus a connection. The library's isReady also needs the bound
        // billing service, which this stub never holds.
        return a == 2 && h != null;
    }

    /** Handler for timeouts: the calling thread's looper, else the UI handler. */
    public Handler b() {
        return Looper.myLooper() == null ? c : new Handler(Looper.myLooper());
    }

    /** Marks the connection as set up against the stand-in store (called by m_2). */
    void connected() {
        a = 2;
        // Every feature flag except r is set true without asking anything. The library sets each
        // flag from the support that the bound service reports.
        i = k = l = m = n = o = p = true;
        r = false;
    }

    /**
     * Runs the call on a background thread; if it has not finished after timeoutMs, it is cancelled and
     * onTimeout (if any) runs on the handler. Returns null when nothing can be submitted.
     */
    public synchronized Future d(Callable callable, long timeoutMs, Runnable onTimeout, Handler handler) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "PlayBillingLibrary");
                thread.setDaemon(true);
                return thread;
            });
        }
        final Future future;
        try {
            future = executor.submit(callable);
        } catch (RejectedExecutionException e) {
            com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Async task throws exception!", e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMs * 0.95d));
        return future;
    }
}
