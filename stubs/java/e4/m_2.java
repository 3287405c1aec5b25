// Stand-in for Play Billing's BillingServiceConnection: finishes setup when the bind to the store answers.
package e4;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.player.ProductDetailsQuery;

public final class m_2 implements ServiceConnection {
    private final a_2 client;
    private final ProductDetailsQuery listener;

    public m_2(a_2 client, ProductDetailsQuery listener) {
        this.client = client;
        this.listener = listener;
    }

    /** Setup succeeds only against the test's stand-in store; any other service gives no billing. */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Billing service connected.");
        if (a_2.testStore != null) {
            client.connected();
            client.f.E(f4.ViewUtils.o0(6));
            listener.queryProductDetails(n_2.f);
        } else {
            client.a = 0;
            client.f.D(f4.ViewUtils.W(42, 6, n_2.b));
            listener.queryProductDetails(n_2.b);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Billing service disconnected.");
        // The library also tells the listener that the service disconnected; this stub only resets
        // the state.
        client.a = 0;
    }

    @Override
    public void onNullBinding(ComponentName name) {
        onServiceConnected(name, null);
    }
}
