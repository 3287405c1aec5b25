/*
 * Connects the app to the billing service, runs the one-product purchase flow, restores earlier
 * purchases and removes ads once a qualifying purchase is seen. The constructor creates
 * billingClient with this manager and starts or checks the connection. Each outcome other than a
 * successful bind goes straight to a ProductDetailsQuery built around this manager.
 * launchBillingFlow depends on productDetails, which nothing in this class assigns, so purchases
 * stay blocked until other code sets it. handlePurchaseResult and handleRestoreResult both end in
 * hideAds when a purchase qualifies, and toastShown is the only state carried between restore
 * calls.
 */
package app.player;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.b0_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.bistarma.hdrvideo.MainActivity;
import com.bistarma.hdrvideo.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.play_billing.v2_2;
import com.google.android.gms.internal.play_billing.y1_2;

import f4.ViewUtils;
import storage.ErrorDialogs;
import app.hdr.controls.ControlButton;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance belongs to a MainActivity. It keeps the client, the product to sell and the
 * restore-toast flag for the activity's lifetime.
 */
public final class BillingManager {
    /**
     * Host activity, used for strings, toasts, persisted flags, the view binding and the control
     * buttons that hideAds hides.
     */
    public final MainActivity activity;
    /**
     * Created in the constructor with this manager passed in, so the client keeps a reference back
     * to this object for its results.
     */
    public final e4.a_2 billingClient;
    /**
     * Stays null until set from outside this class; launchBillingFlow treats null as "not
     * connected" and only shows a toast.
     */
    public e4.h_2 productDetails;
    /**
     * False until the first handleRestoreResult call finishes, then true for good; it suppresses
     * only the very first restore toast.
     */
    public boolean toastShown;

    /**
     * Creates the client and then chooses one of several connection paths. Only the successful
     * bind returns without reporting to queryCallback, because that callback was handed to the
     * connection object stored in billingClient.h.
     */
    public BillingManager(MainActivity context) {
        this.activity = context;
        this.billingClient = new e4.a_2(context, this);
        // Receives a result on every synchronous path below, including each failure, so the
        // product query logic sees exactly one outcome per constructor call on those paths.
        ProductDetailsQuery queryCallback = new ProductDetailsQuery(this);
        // The already-connected branch logs, records event 6 through f.E, and reports n_2.f to the
        // callback without binding again.
        if (this.billingClient.a()) {
            com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            this.billingClient.f.E(ViewUtils.o0(6));
            queryCallback.queryProductDetails(e4.n_2.f);
        } else {
            // The state in billingClient.a is read as 1 for connecting and 3 for closed. It is set
            // to 1 before a bind attempt and reset to 0 when the bind cannot happen.
            int i = this.billingClient.a;
            // Default error code; it survives unchanged only when the resolved service has no
            // serviceInfo, so that path logs code 1.
            int error = 1;
            b0_2 logger;
            y1_2 logEvent;
            e4.e_2 result;
            // The connecting and closed branches differ only in log text, in the code (37 stays,
            // or becomes 38) and in the result they report. Both then share the logging and
            // reporting tail at the end of the else block.
            int i3 = 37;
            if (i == 1) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                logger = this.billingClient.f;
                result = e4.n_2.c;
                logEvent = ViewUtils.W(i3, 6, result);
            } else if (this.billingClient.a == 3) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                i3 = 38;
                logger = this.billingClient.f;
                result = e4.n_2.g;
                logEvent = ViewUtils.W(i3, 6, result);
            } else {
                // The state is marked as connecting before the receiver and bind work, so a
                // repeated check of billingClient.a during this attempt takes the "already
                // connecting" branch.
                this.billingClient.a = 1;
                b0_2 receiverManager = this.billingClient.d;
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                e4.p_2 receiver = (e4.p_2) receiverManager.q;
                Context context2 = (Context) receiverManager.p;
                // receiver.c records that the broadcast receiver is registered, which keeps
                // repeated setup from registering the same receiver twice.
                if (!receiver.c) {
                    int i4 = Build.VERSION.SDK_INT;
                    b0_2 receiverOwner = receiver.d;
                    // On API 33 and later the overload with a flags argument is used, because
                    // receivers registered at runtime there are expected to declare their export
                    // behaviour.
                    if (i4 >= 33) {
                        context2.registerReceiver((e4.p_2) receiverOwner.q, intentFilter, 2);
                    } else {
                        context2.registerReceiver((e4.p_2) receiverOwner.q, intentFilter);
                    }
                    receiver.c = true;
                }
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Starting in-app billing setup.");
                // The connection object has to exist before bindService, since binding delivers
                // its callbacks to it, and it carries queryCallback for the asynchronous result.
                this.billingClient.h = new e4.m_2(this.billingClient, queryCallback);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Resolves the bind action only inside com.android.vending and then looks at the
                // first match alone; a null or empty list falls through to error 41.
                List<ResolveInfo> queryIntentServices = this.billingClient.e.getPackageManager().queryIntentServices(intent, 0);
                if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                    ResolveInfo resolveInfo = queryIntentServices.get(0);
                    if (resolveInfo.serviceInfo != null) {
                        ServiceInfo serviceInfo2 = resolveInfo.serviceInfo;
                        String packageName = serviceInfo2.packageName;
                        String className = serviceInfo2.name;
                        // The match is accepted only if it really belongs to com.android.vending
                        // and names a class. Otherwise the code is 40 and no bind is tried.
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName componentName = new ComponentName(packageName, className);
                            Intent intent2 = new Intent(intent);
                            intent2.setComponent(componentName);
                            intent2.putExtra("playBillingLibraryVersion", this.billingClient.b);
                            // A true return means binding was started, and the outcome arrives
                            // later through billingClient.h. A false return sets code 39 and drops
                            // into the failure reporting below.
                            if (this.billingClient.e.bindService(intent2, this.billingClient.h, 1)) {
                                com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Connection to Billing service is blocked.");
                            error = 39;
                        } else {
                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "The device doesn't have valid Play Store.");
                            error = 40;
                        }
                    }
                    // Every failed bind resets the state to 0 so a later attempt can start again,
                    // logs the chosen code with result n_2.b, and reports n_2.b to the callback.
                    this.billingClient.a = 0;
                    com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Billing service unavailable on device.");
                    b0_2 unavailableLogger = this.billingClient.f;
                    e4.e_2 unavailableResult = e4.n_2.b;
                    unavailableLogger.D(ViewUtils.W(error, 6, unavailableResult));
                    queryCallback.queryProductDetails(unavailableResult);
                    return;
                }
                // Reached when no service resolves at all. It repeats the failure reporting with
                // code 41.
                error = 41;
                this.billingClient.a = 0;
                com.google.android.gms.internal.play_billing.p_2.d("BillingClient", "Billing service unavailable on device.");
                b0_2 unavailableLogger = this.billingClient.f;
                e4.e_2 unavailableResult = e4.n_2.b;
                unavailableLogger.D(ViewUtils.W(error, 6, unavailableResult));
                queryCallback.queryProductDetails(unavailableResult);
                return;
            }
            // Shared tail for the connecting and closed cases: log the prepared event, then report
            // the same result to the callback.
            logger.D(logEvent);
            queryCallback.queryProductDetails(result);
        }
    }

    /**
     * Asks for "inapp" purchase history, with this manager passed into the query task so results
     * can come back to it. client.d gets a 30000 ms value, a second task built with this manager,
     * and client.b(). A null return from client.d is treated as failure.
     */
    public final void queryPurchasesAndRestore() {
        e4.a_2 client = this.billingClient;
        // When the client is not ready, the code logs event 11 with n_2.g and calls
        // handleRestoreResult with a null list, so nothing is restored and only a later call shows
        // a toast.
        if (!client.a()) {
            client.f.D(ViewUtils.W(2, 11, e4.n_2.g));
            handleRestoreResult(e4.n_2.g, null);
            return;
        }
        if (client.d(new e4.q(client, "inapp", this, 2), 30000L, new androidx.appcompat.widget.j_2(client, this, 12), client.b()) == null) {
            // Chooses the reported result from the client state. For example, a state of 1 gives
            // n_2.e, while 0 or 3 gives n_2.g.
            e4.e_2 result = client.a != 0 && client.a != 3 ? e4.n_2.e : e4.n_2.g;
            client.f.D(ViewUtils.W(25, 11, result));
            handleRestoreResult(result, null);
        }
    }

    /**
     * Handles a purchase result. Only response code 0 with a non-null list can hide ads. Code 0
     * with a null list falls through to the failure toast, while code 1 returns silently.
     */
    public final void handlePurchaseResult(e4.e_2 billingResult, List list) {
        int responseCode = billingResult.b;
        MainActivity activity = this.activity;
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                // purchaseState is read from the purchase JSON with a default of 1. The value 4
                // maps to state 2 and any other value maps to 1; for example, a missing key hides
                // the ads, while 4 skips this purchase.
                int state = purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1;
                // Each qualifying purchase in the list hides ads and shows its own toast, so two
                // qualifying purchases give two toasts.
                if (state == 1) {
                    hideAds();
                    String message = activity.getString(R.string.basar);
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            }
            return;
        }
        if (responseCode == 1) {
            return;
        }
        // Any code other than 0 or 1 gets the same failure toast; the debug message in
        // billingResult is not shown.
        String message = activity.getString(R.string.basarma);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Looks through history records for the product id "reklamlarikaldir". It stops at the first
     * match, hides ads if one was found, and from the second call on shows a toast for the
     * outcome.
     */
    public final void handleRestoreResult(e4.e_2 billingResult, List list) {
        boolean restored = false;
        if (list != null) {
            for (PurchaseHistoryRecord purchase : (List<PurchaseHistoryRecord>) list) {
                // The id list is rebuilt for each record, so a match only counts when it belongs
                // to that record.
                ArrayList<String> productIds = new ArrayList<>();
                JSONObject json = purchase.c;
                // The "productIds" key takes precedence over "productId". If it is present but not
                // an array, optJSONArray returns null and that record adds no ids, with no
                // fallback to the single key.
                if (json.has("productIds")) {
                    JSONArray idArray = json.optJSONArray("productIds");
                    if (idArray != null) {
                        for (int index = 0; index < idArray.length(); index++) {
                            // optString turns non-string entries into text, so an element only
                            // matches if its text is exactly the product id.
                            productIds.add(idArray.optString(index));
                        }
                    }
                } else if (json.has("productId")) {
                    productIds.add(json.optString("productId"));
                }
                if (productIds.contains("reklamlarikaldir")) {
                    restored = true;
                    break;
                }
            }
        }
        // A negative result never shows ads again; it only skips hideAds, so earlier removal
        // persists.
        if (restored) {
            hideAds();
        }
        // No toast for the first restore result.
        if (this.toastShown) {
            MainActivity activity = this.activity;
            // The toast text depends only on whether a matching record was found, so a failed
            // query and an empty history read the same to the user.
            String string = activity.getString(restored ? R.string.kurtar : R.string.kurtarma);
            Toast.makeText(activity, string, Toast.LENGTH_LONG).show();
        }
        // Set after the toast check, so the first call is silent and every later call, whether a
        // manual restore or not, shows a toast.
        this.toastShown = true;
    }

    /**
     * Builds one ProductDetailsParams entry from productDetails, checks the rules for the product
     * list, then checks the client's capabilities one at a time before asking for a buy intent.
     * Each refusal logs a code and posts a j_2 task with the result to client.c.
     */
    public final void launchBillingFlow() {
        e4.h_2 productDetails = this.productDetails;
        MainActivity mainActivity = this.activity;
        // Without productDetails the method only shows a toast; it does not try to connect or
        // query again.
        if (productDetails == null) {
            String string = mainActivity.getString(R.string.baglanma);
            Toast.makeText(mainActivity, string, Toast.LENGTH_LONG).show();
        } else {
            b0_2 paramsBuilder = new b0_2(22, null);
            paramsBuilder.p = productDetails;
            // The offer token comes from productDetails.a().a when that is present. If a() returns
            // null, q stays null and the check below throws NullPointerException out of this
            // method.
            if (productDetails.a() != null) {
                paramsBuilder.q = productDetails.a().a;
            }
            if ((e4.h_2) paramsBuilder.p == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            if ((String) paramsBuilder.q == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
            }
            // The list always holds exactly one entry, so the product-type and package-name checks
            // below compare that entry with itself and pass.
            List productDetailsParamsList = CollectionsKt.listOf(new e4.c_2(paramsBuilder));
            ArrayList paramsList = new ArrayList(productDetailsParamsList);
            boolean isEmpty = !paramsList.isEmpty() ? false : true;
            if (isEmpty) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            e4.c_2 paramsProductDetailsParams = (e4.c_2) paramsList.get(0);
            for (int i1 = 0; i1 < paramsList.size(); i1++) {
                e4.c_2 paramsProductDetailsParams2 = (e4.c_2) paramsList.get(i1);
                if (paramsProductDetailsParams2 == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                // The rule for several products: every entry must have the first entry's type,
                // except entries of type "play_pass_subs".
                if (i1 != 0 && !paramsProductDetailsParams2.a.d.equals(paramsProductDetailsParams.a.d) && !paramsProductDetailsParams2.a.d.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
            String packageName = paramsProductDetailsParams.a.b.optString("packageName");
            for (Object item : paramsList) {
                e4.c_2 paramsProductDetailsParams3 = (e4.c_2) item;
                // The package names must match unless either the first entry or the current entry
                // is "play_pass_subs"; a missing packageName reads as "" through optString.
                if (!paramsProductDetailsParams.a.d.equals("play_pass_subs") && !paramsProductDetailsParams3.a.d.equals("play_pass_subs") && !packageName.equals(paramsProductDetailsParams3.a.b.optString("packageName"))) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
            e4.d_2 billingFlowParams = new e4.d_2(0);
            // c becomes true when the first product has a non-empty packageName. Later this counts
            // as an extra parameter, so the client must also have k set.
            billingFlowParams.c = !productDetailsParamsList.isEmpty() && !((e4.c_2) paramsList.get(0)).a.b.optString("packageName").isEmpty();
            billingFlowParams.a = null;
            billingFlowParams.b = null;
            boolean b = !TextUtils.isEmpty(null);
            if (!((!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) && b)) {
                // Update parameters are built empty: no old token, no transaction id and both mode
                // values 0, so nothing replacement-related is added to the bundle later.
                androidx.activity.result.i_2 updateParams = new androidx.activity.result.i_2((a6.b_2) null);
                updateParams.r = null;
                updateParams.p = 0;
                updateParams.q_2 = 0;
                updateParams.s = null;
                billingFlowParams.e = updateParams;
                billingFlowParams.g = new ArrayList<>();
                billingFlowParams.d = false;
                billingFlowParams.f = v2_2.o(paramsList);
                e4.a_2 client = this.billingClient;
                b0_2 logger = client.f;
                e4.e_2 result = e4.n_2.g;
                // When the client is not ready, event 2 is logged with n_2.g. Thread.interrupted()
                // also clears the interrupt flag, so an interrupted thread skips the post and
                // loses that flag.
                if (!client.a()) {
                    logger.D(ViewUtils.W(2, 2, result));
                    if (!Thread.interrupted()) {
                        client.c.post(new androidx.appcompat.widget.j_2(client, result, 14));
                    }
                } else {
                    // skusList is copied from billingFlowParams.g, which was just set to a new
                    // empty list.
                    ArrayList skusList = new ArrayList();
                    skusList.addAll((ArrayList) billingFlowParams.g);
                    v2_2 productDetailsList = (v2_2) billingFlowParams.f;
                    Iterator skuIterator = skusList.iterator();
                    a6.b_2.u(skuIterator.hasNext() ? skuIterator.next() : null);
                    Iterator productIterator = productDetailsList.iterator();
                    // Only the first product supplies productId and productType for the request;
                    // the others reach the bundle through the additional lists.
                    e4.c_2 paramsProductDetailsParams4 = (e4.c_2) (productIterator.hasNext() ? productIterator.next() : null);
                    e4.h_2 productDetails3 = paramsProductDetailsParams4.a;
                    String productId = productDetails3.c;
                    String productType = productDetails3.d;
                    // First capability check: subscriptions need client.i; otherwise the code logs
                    // 9 with n_2.i.
                    if (!productType.equals("subs") || client.i) {
                        // Any account id, profile id, transaction id, non-zero mode, non-empty
                        // package name or personalised flag counts as an extra parameter. For
                        // example, a product with a packageName sets c, which makes this true.
                        boolean hasExtraParams = billingFlowParams.a != null || billingFlowParams.b != null || (String) ((androidx.activity.result.i_2) billingFlowParams.e).s != null || ((androidx.activity.result.i_2) billingFlowParams.e).g() != 0 || ((androidx.activity.result.i_2) billingFlowParams.e).l() != 0 || billingFlowParams.c || billingFlowParams.d;
                        if (!hasExtraParams || client.k) {
                            // The remaining checks require client.o for more than one sku (else
                            // 19) and client.p for a non-empty product list (else 20). With one
                            // product and no skus, only p matters.
                            if (skusList.size() <= 1 || client.o) {
                                if (productDetailsList.isEmpty() || client.p) {
                                    int error = 6;
                                    final Activity activity = mainActivity;
                                    Callable billingCallable;
                                    // With client.k the buy request gets a full Bundle of extras
                                    // and runs through r_2. Without it, e4.q is used with only
                                    // productId, productType and 1.
                                    if (client.k) {
                                        boolean stableOfferBuildUpdateFiltered = client.l;
                                        boolean enableAltBilling = client.r;
                                        Bundle billingFlowParamsExtraParamsBundle = new Bundle();
                                        billingFlowParamsExtraParamsBundle.putString("playBillingLibraryVersion", client.b);
                                        // The mode from l() wins when non-zero; the mode from g()
                                        // is used only as a fallback. Both are 0 here, so
                                        // "prorationMode" is left out.
                                        int prorationMode = ((androidx.activity.result.i_2) billingFlowParams.e).l();
                                        if (prorationMode != 0) {
                                            billingFlowParamsExtraParamsBundle.putInt("prorationMode", prorationMode);
                                        } else {
                                            int replaceSkuMode = ((androidx.activity.result.i_2) billingFlowParams.e).g();
                                            if (replaceSkuMode != 0) {
                                                billingFlowParamsExtraParamsBundle.putInt("prorationMode", replaceSkuMode);
                                            }
                                        }
                                        if (!TextUtils.isEmpty(billingFlowParams.a)) {
                                            billingFlowParamsExtraParamsBundle.putString("accountId", billingFlowParams.a);
                                        }
                                        if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                            billingFlowParamsExtraParamsBundle.putString("obfuscatedProfileId", billingFlowParams.b);
                                        }
                                        if (billingFlowParams.d) {
                                            billingFlowParamsExtraParamsBundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            billingFlowParamsExtraParamsBundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }
                                        if (!TextUtils.isEmpty((String) ((androidx.activity.result.i_2) billingFlowParams.e).r)) {
                                            billingFlowParamsExtraParamsBundle.putString("oldSkuPurchaseToken", (String) ((androidx.activity.result.i_2) billingFlowParams.e).r);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            billingFlowParamsExtraParamsBundle.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty((String) ((androidx.activity.result.i_2) billingFlowParams.e).s)) {
                                            billingFlowParamsExtraParamsBundle.putString("originalExternalTransactionId", (String) ((androidx.activity.result.i_2) billingFlowParams.e).s);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            billingFlowParamsExtraParamsBundle.putString("paymentsPurchaseParams", null);
                                        }
                                        // Two client flags become bundle booleans: l adds
                                        // enablePendingPurchases and r adds
                                        // enableAlternativeBilling.
                                        if (stableOfferBuildUpdateFiltered) {
                                            billingFlowParamsExtraParamsBundle.putBoolean("enablePendingPurchases", true);
                                        }
                                        if (enableAltBilling) {
                                            billingFlowParamsExtraParamsBundle.putBoolean("enableAlternativeBilling", true);
                                        }
                                        if (!skusList.isEmpty()) {
                                            ArrayList<String> purchaseTokenList = new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            new ArrayList<>();
                                            Iterator tokenIterator = skusList.iterator();
                                            if (tokenIterator.hasNext()) {
                                                a6.b_2.u(tokenIterator.next());
                                                throw null;
                                            }
                                            if (!purchaseTokenList.isEmpty()) {
                                                billingFlowParamsExtraParamsBundle.putStringArrayList("skuDetailsTokens", purchaseTokenList);
                                            }
                                            if (skusList.size() > 1) {
                                                ArrayList<String> additionalSkuList = new ArrayList<>(skusList.size() - 1);
                                                ArrayList<String> additionalSkuTypeList = new ArrayList<>(skusList.size() - 1);
                                                for (int i2 = 1; i2 < skusList.size(); i2++) {
                                                    a6.b_2.u(skusList.get(1));
                                                    throw null;
                                                }
                                                billingFlowParamsExtraParamsBundle.putStringArrayList("additionalSkus", additionalSkuList);
                                                billingFlowParamsExtraParamsBundle.putStringArrayList("additionalSkuTypes", additionalSkuTypeList);
                                            }
                                        } else {
                                            // Each product adds its offer token to the offer list,
                                            // null included. Non-empty detail tokens and doc ids
                                            // are kept, and products after the first feed
                                            // additionalSkus and additionalSkuTypes, so one
                                            // product leaves both additional lists unset.
                                            ArrayList<String> additionalSkus = new ArrayList<>(productDetailsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsList.size() - 1);
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerTokens = new ArrayList<>();
                                            ArrayList<String> serializedDocIds = new ArrayList<>();
                                            int i3 = 0;
                                            while (i3 < productDetailsList.size()) {
                                                e4.c_2 paramsProductDetailsParams5 = (e4.c_2) productDetailsList.get(i3);
                                                e4.h_2 productDetails4 = paramsProductDetailsParams5.a;
                                                String skuDetailsToken = productDetails4.f;
                                                if (!skuDetailsToken.isEmpty()) {
                                                    skuDetailsTokens.add(skuDetailsToken);
                                                }
                                                offerTokens.add(paramsProductDetailsParams5.b);
                                                String serializedDocId = productDetails4.g;
                                                if (!TextUtils.isEmpty(serializedDocId)) {
                                                    serializedDocIds.add(serializedDocId);
                                                }
                                                if (i3 > 0) {
                                                    additionalSkus.add(((e4.c_2) productDetailsList.get(i3)).a.c);
                                                    additionalSkuTypes.add(((e4.c_2) productDetailsList.get(i3)).a.d);
                                                }
                                                i3++;
                                            }
                                            billingFlowParamsExtraParamsBundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                            if (!skuDetailsTokens.isEmpty()) {
                                                billingFlowParamsExtraParamsBundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            if (!serializedDocIds.isEmpty()) {
                                                billingFlowParamsExtraParamsBundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                            }
                                            if (!additionalSkus.isEmpty()) {
                                                billingFlowParamsExtraParamsBundle.putStringArrayList("additionalSkus", additionalSkus);
                                                billingFlowParamsExtraParamsBundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        }
                                        // This branch always adds SKU_OFFER_ID_TOKEN_LIST, so a
                                        // client without m fails here with code 21 and n_2.l
                                        // before any request is made.
                                        if (billingFlowParamsExtraParamsBundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                                            result = e4.n_2.l;
                                            error = 21;
                                            logger.D(ViewUtils.W(error, 2, result));
                                            if (!Thread.interrupted()) {
                                                client.c.post(new androidx.appcompat.widget.j_2(client, result, 14));
                                            }
                                            return;
                                        } else {
                                            // lastIndex acts as a flag: it becomes 1 only when a
                                            // non-empty skuPackageName was added, and it is later
                                            // used to pick code 15.
                                            int lastIndex = 0;
                                            if (!TextUtils.isEmpty(paramsProductDetailsParams4.a.b.optString("packageName"))) {
                                                billingFlowParamsExtraParamsBundle.putString("skuPackageName", paramsProductDetailsParams4.a.b.optString("packageName"));
                                                lastIndex = 1;
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                billingFlowParamsExtraParamsBundle.putString("accountName", null);
                                            }
                                            // A proxy package named in the launching activity's
                                            // intent extras is passed on with its versionName. If
                                            // the package is not installed, the version becomes
                                            // the literal text "package not found".
                                            Intent activityIntent = activity.getIntent();
                                            if (activityIntent == null) {
                                                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Activity's intent is null.");
                                            } else {
                                                String extra = activityIntent.getStringExtra("PROXY_PACKAGE");
                                                if (!TextUtils.isEmpty(extra)) {
                                                    billingFlowParamsExtraParamsBundle.putString("proxyPackage", extra);
                                                    try {
                                                        billingFlowParamsExtraParamsBundle.putString("proxyPackageVersion", client.e.getPackageManager().getPackageInfo(extra, 0).versionName);
                                                    } catch (PackageManager.NameNotFoundException e) {
                                                        billingFlowParamsExtraParamsBundle.putString("proxyPackageVersion", "package not found");
                                                    }
                                                }
                                            }
                                            // The request code is chosen in order. It is 17 when p
                                            // is set and products exist, otherwise 15 when n is
                                            // set and a package name was added, otherwise 9 when l
                                            // is set, and 6 by default. With p set and one
                                            // product, the code is 17.
                                            int code = 6;
                                            if (client.p && !productDetailsList.isEmpty()) {
                                                code = 17;
                                            } else if (client.n && lastIndex != 0) {
                                                code = 15;
                                            } else if (client.l) {
                                                code = 9;
                                            }
                                            billingCallable = new e4.r_2(client, code, productId, productType, billingFlowParams, billingFlowParamsExtraParamsBundle);
                                        }
                                    } else {
                                        billingCallable = new e4.q(client, productId, productType, 1);
                                    }
                                    // The task is scheduled with client.c, and the caller then
                                    // waits up to 5000 ms on the future, blocking this thread
                                    // until the buy bundle arrives or the wait fails.
                                    Future future = client.d(billingCallable, 5000L, null, client.c);
                                    try {
                                        Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = com.google.android.gms.internal.play_billing.p_2.a(buyIntentBundle, "BillingClient");
                                        String debugMessage = com.google.android.gms.internal.play_billing.p_2.c(buyIntentBundle, "BillingClient");
                                        // A non-zero code from the bundle becomes a new result
                                        // carrying that code and the debug message. It is logged
                                        // as event 3 and posted like the other failures.
                                        if (responseCode != 0) {
                                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                            e4.e_2 resultBuilder = e4.e_2.b();
                                            resultBuilder.b = responseCode;
                                            resultBuilder.c = debugMessage;
                                            result = resultBuilder.a();
                                            logger.D(ViewUtils.W(3, 2, result));
                                            if (!Thread.interrupted()) {
                                                client.c.post(new androidx.appcompat.widget.j_2(client, result, 14));
                                            }
                                        } else {
                                            // On success the returned BUY_INTENT PendingIntent is
                                            // forwarded to ProxyBillingActivity, which is started
                                            // from the host activity.
                                            Intent intent3 = new Intent(activity, ProxyBillingActivity.class);
                                            PendingIntent internalPendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                                            intent3.putExtra("BUY_INTENT", internalPendingIntent);
                                            activity.startActivity(intent3);
                                        }
                                    } catch (TimeoutException timeoutException) {
                                        // A timeout means no bundle arrived within 5000 ms. It is
                                        // reported as n_2.h with code 4, the same as a cancelled
                                        // future.
                                        com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", timeoutException);
                                        result = e4.n_2.h;
                                        error = 4;
                                        logger.D(ViewUtils.W(error, 2, result));
                                        if (!Thread.interrupted()) {
                                            client.c.post(new androidx.appcompat.widget.j_2(client, result, 14));
                                            return;
                                        }
                                        return;
                                    } catch (CancellationException cancellationException) {
                                        com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", cancellationException);
                                        result = e4.n_2.h;
                                        error = 4;
                                        logger.D(ViewUtils.W(error, 2, result));
                                        if (!Thread.interrupted()) {
                                            client.c.post(new androidx.appcompat.widget.j_2(client, result, 14));
                                            return;
                                        }
                                        return;
                                    } catch (Exception e) {
                                        // Any other exception while waiting, including one thrown
                                        // inside the task, is reported as n_2.g with code 5.
                                        com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                        result = e4.n_2.g;
                                        error = 5;
                                        logger.D(ViewUtils.W(error, 2, result));
                                        if (!Thread.interrupted()) {
                                            client.c.post(new androidx.appcompat.widget.j_2(client, result, 14));
                                            return;
                                        }
                                        return;
                                    }
                                } else {
                                    com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                    result = e4.n_2.m;
                                    int error = 20;
                                    logger.D(ViewUtils.W(error, 2, result));
                                    if (!Thread.interrupted()) {
                                        client.c.post(new androidx.appcompat.widget.j_2(client, result, 14));
                                    }
                                }
                            } else {
                                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                result = e4.n_2.k;
                                int error = 19;
                                logger.D(ViewUtils.W(error, 2, result));
                                if (!Thread.interrupted()) {
                                    client.c.post(new androidx.appcompat.widget.j_2(client, result, 14));
                                }
                            }
                        } else {
                            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = e4.n_2.d;
                            int error = 18;
                            logger.D(ViewUtils.W(error, 2, result));
                            if (!Thread.interrupted()) {
                                client.c.post(new androidx.appcompat.widget.j_2(client, result, 14));
                            }
                        }
                    } else {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support subscriptions.");
                        result = e4.n_2.i;
                        int error = 9;
                        logger.D(ViewUtils.W(error, 2, result));
                        if (!Thread.interrupted()) {
                            client.c.post(new androidx.appcompat.widget.j_2(client, result, 14));
                        }
                    }
                }
                return;
            }
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
    }

    /**
     * Stores a flag through ErrorDialogs with the app state's cameraFile, sets deleteEnabled, and
     * hides the banner container, the AdView and both control buttons. Purchase and restore
     * handling can call it more than once, and each call repeats the same writes.
     */
    public final void hideAds() {
        MainActivity activity = this.activity;
        ErrorDialogs.putBoolean(activity, "kald\u0131r\u0131m", Boolean.TRUE, activity.getAppState().cameraFile);
        activity.getAppState().deleteEnabled = true;
        // Both the container and the AdView are hidden, so no ad space remains visible even if the
        // container holds other views.
        ConstraintLayout bannerBar = activity.getBinding().yKlen;
        ViewUtils.hide(bannerBar);
        AdView adView = activity.getBinding().nakdiver;
        ViewUtils.hide(adView);
        ControlButton controlButton = activity.getControls().firstButton;
        // The control buttons are null-checked because the controls object may not have created
        // them yet; a missing button is simply skipped.
        if (controlButton != null) {
            controlButton.hide();
        }
        ControlButton controlButton2 = activity.getControls().secondButton;
        if (controlButton2 != null) {
            controlButton2.hide();
        }
    }
}
