// Stand-in for Play Billing's PURCHASES_UPDATED receiver: hands the store's purchase update to the listener.
package e4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.b0_2;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class p_2 extends BroadcastReceiver {
    private final a_2 client;
    /** Registered. */
    public boolean c;
    /** Owner whose q is this receiver. */
    public b0_2 d;

    p_2(a_2 client) {
        this.client = client;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.android.vending.billing.PURCHASES_UPDATED".equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        e_2 result = e_2.b();
        result.b = com.google.android.gms.internal.play_billing.p_2.a(extras, "BillingBroadcastManager");
        result.c = com.google.android.gms.internal.play_billing.p_2.c(extras, "BillingBroadcastManager");
        result = result.a();
        List<Purchase> purchases = null;
        // Only the list keys are read, so a Bundle carrying one purchase under INAPP_PURCHASE_DATA
        // gives null purchases here; Play Billing falls back to that single-purchase form.
        ArrayList<String> data = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (data != null) {
            ArrayList<String> signatures = extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            purchases = new ArrayList<>();
            for (int index = 0; index < data.size(); index++) {
                String signature = signatures != null && index < signatures.size() ? signatures.get(index) : "";
                try {
                    purchases.add(new Purchase(data.get(index), signature));
                } catch (JSONException e) {
                    com.google.android.gms.internal.play_billing.p_2.e("BillingBroadcastManager", "Got an exception trying to decode the purchase!");
                }
            }
        }
        client.s.handlePurchaseResult(result, purchases);
    }
}
