// Stand-in for Play Billing's getBuyIntentExtraParams call: asks the store for a buy intent.
package e4;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class r_2 implements Callable<Bundle> {
    private final a_2 client;
    private final String productId;

    /**
     * The api call code, product type, params and extra params are dropped in this stub, while
     * Play Billing sends them to the store's billing service with the request.
     */
    public r_2(a_2 client, int apiCallCode, String productId, String productType, d_2 params, Bundle extraParams) {
        this.client = client;
        this.productId = productId;
    }

    @Override
    public Bundle call() {
        return q.buyIntent(client, productId, a_2.testStore);
    }
}
