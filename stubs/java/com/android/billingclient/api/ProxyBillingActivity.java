// Stand-in for Play Billing ProxyBillingActivity: hands the store's answer to a buy request back to the app.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Started with the "BUY_INTENT" extra. It asks the Play Store stand-in (e4.a_2.testStore, which only a
 * test can fill) for the outcome and broadcasts it as PURCHASES_UPDATED, as the real store does, then
 * finishes. Without a store it answers BILLING_UNAVAILABLE; with a store that holds no purchase the
 * buyer did not pay, so it answers USER_CANCELED.
 */
public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent update = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        update.setPackage(getPackageName());
        e4.a_2.Store store = e4.a_2.testStore;
        if (getIntent().getParcelableExtra("BUY_INTENT") == null) {
            update.putExtra("RESPONSE_CODE", 6);
            update.putExtra("DEBUG_MESSAGE", "An internal error occurred.");
        } else if (store == null) {
            update.putExtra("RESPONSE_CODE", 3);
            update.putExtra("DEBUG_MESSAGE", "Billing service unavailable on device.");
        } else if (store.purchaseJson == null) {
            update.putExtra("RESPONSE_CODE", 1);
            update.putExtra("DEBUG_MESSAGE", "User canceled.");
        } else {
            update.putExtra("RESPONSE_CODE", 0);
            ArrayList<String> purchases = new ArrayList<>();
            purchases.add(store.purchaseJson);
            ArrayList<String> signatures = new ArrayList<>();
            // The real store sends a signature for each purchase; here each one is empty.
            signatures.add("");
            update.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", purchases);
            update.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", signatures);
        }
        sendBroadcast(update);
        finish();
    }
}
