// Stand-in for Play Billing's R8-merged service calls: product details (0), buy intent (1), purchase history (2).
package e4;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.PurchaseHistoryRecord;

import app.dispatch.DispatchTask;
import app.player.BillingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

public final class q implements Callable<Object> {
    private final a_2 client;
    private final Object first;
    private final Object second;
    private final int kind;

    public q(a_2 client, Object first, Object second, int kind) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object call() {
        a_2.Store store = a_2.testStore;
        switch (kind) {
            case 0: {
                // Product details for the queried products, delivered on the UI thread.
                j_2 query = (j_2) first;
                DispatchTask listener = (DispatchTask) second;
                ArrayList<h_2> found = new ArrayList<>();
                e_2 result = n_2.f;
                if (store == null) {
                    result = n_2.b;
                } else {
                    try {
                        h_2 product = new h_2(store.productJson);
                        for (Object item : query.a) {
                            i_2 wanted = (i_2) item;
                            if (wanted.a.equals(product.c) && wanted.b.equals(product.d)) {
                                found.add(product);
                            }
                        }
                    } catch (JSONException e) {
                        result = new e_2(6, "Error trying to decode SkuDetails.");
                    }
                }
                final e_2 answer = result;
                client.c.post(() -> listener.onResultsReceived(answer, found));
                return null;
            }
            case 1:
                return buyIntent(client, (String) first, store);
            default: {
                // Purchase history of the given type, delivered on the UI thread.
                BillingManager listener = (BillingManager) second;
                List<PurchaseHistoryRecord> records = new ArrayList<>();
                e_2 result = n_2.f;
                if (store == null) {
                    result = n_2.b;
                    records = null;
                } else if (store.purchaseJson != null && "inapp".equals(first)) {
                    try {
                        records.add(new PurchaseHistoryRecord(store.purchaseJson, ""));
                    } catch (JSONException e) {
                        result = new e_2(6, "Got an exception trying to decode the purchase!");
                        records = null;
                    }
                }
                final e_2 answer = result;
                final List<PurchaseHistoryRecord> answerList = records;
                client.c.post(() -> listener.handleRestoreResult(answer, answerList));
                return null;
            }
        }
    }

    /** The store's answer to a buy request: a buy intent for its product, or an error code. */
    static Bundle buyIntent(a_2 client, String productId, a_2.Store store) {
        Bundle bundle = new Bundle();
        if (store == null) {
            bundle.putInt("RESPONSE_CODE", 3);
            bundle.putString("DEBUG_MESSAGE", "Billing service unavailable on device.");
            return bundle;
        }
        String storeProduct;
        try {
            storeProduct = new h_2(store.productJson).c;
        } catch (JSONException e) {
            storeProduct = null;
        }
        if (!productId.equals(storeProduct)) {
            bundle.putInt("RESPONSE_CODE", 4);
            bundle.putString("DEBUG_MESSAGE", "Item unavailable.");
            return bundle;
        }
        // In this stub the buy intent is built on the device as a broadcast to the app's own
        // package, while Play Billing gets its buy intent from the Play Store's billing service.
        Intent buy = new Intent("com.android.vending.billing.PURCHASE");
        buy.setPackage(client.e.getPackageName());
        buy.putExtra("productId", productId);
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(client.e, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }
}
