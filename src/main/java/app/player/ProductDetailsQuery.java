/*
 * Builds a one-product details query for the product "reklamlarikaldir" and sends it through the
 * BillingManager's client, with every outcome routed to a DispatchTask bound to that manager. The
 * query is built only when the incoming result's b field is 0; for any other value the method does
 * nothing at all. Once the query is built, exactly one of three branches runs, depending on the
 * client's state. After that branch, queryPurchasesAndRestore is called on the manager in every
 * case, so a restore is requested whether or not the details query could start.
 */
package app.player;

import androidx.appcompat.widget.b0_2;

import com.google.android.gms.internal.play_billing.v2_2;

import java.util.ArrayList;
import java.util.HashSet;

import app.dispatch.DispatchTask;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailsQuery {
    public final BillingManager owner;

    public ProductDetailsQuery(BillingManager owner) {
        this.owner = owner;
    }

    public final void queryProductDetails(e4.e_2 billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.b == 0) {
            androidx.appcompat.widget.m_2 newBuilder = new androidx.appcompat.widget.m_2();
            b0_2 obj = new b0_2(23, null);
            obj.p = "reklamlarikaldir";
            obj.q = "inapp";
            ImmutableList products = ImmutableList.of(new e4.i_2(obj));
            if (products == null || products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // The b values of the products are collected into a set, skipping "play_pass_subs",
            // and two different values make the next check throw; the single product built above
            // gives the set at most one entry.
            HashSet hashSet = new HashSet();
            UnmodifiableListIterator iterator = products.listIterator(0);
            while (iterator.hasNext()) {
                e4.i_2 product = (e4.i_2) iterator.next();
                if (!"play_pass_subs".equals(product.b)) {
                    hashSet.add(product.b);
                }
            }
            if (hashSet.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            newBuilder.o = v2_2.o(products);
            e4.j_2 query = new e4.j_2(newBuilder);
            BillingManager manager = this.owner;
            e4.a_2 client = manager.billingClient;
            DispatchTask dispatch = new DispatchTask(16, manager);

            e4.e_2 billingResult2;
            ArrayList collections;
            // When client.a() is false, result n_2.g is passed with the codes 2 and 7 to
            // ViewUtils.W and then to the client's f, and the DispatchTask gets that result with
            // an empty list, so the caller still receives an answer.
            if (!client.a()) {
                b0_2 scope = client.f;
                billingResult2 = e4.n_2.g;
                scope.D(f4.ViewUtils.W(2, 7, billingResult2));
                collections = new ArrayList<>();
                dispatch.onResultsReceived(billingResult2, collections);
            }
            else if (!client.p) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Querying product details is not supported.");
                b0_2 scope = client.f;
                billingResult2 = e4.n_2.m;
                scope.D(f4.ViewUtils.W(20, 7, billingResult2));
                collections = new ArrayList<>();
                dispatch.onResultsReceived(billingResult2, collections);
            }
            else {
                e4.q callable = new e4.q(client, query, dispatch, 0);
                androidx.appcompat.widget.j_2 onTimeout = new androidx.appcompat.widget.j_2(client, dispatch, 11);
                // The callable and the onTimeout handler are handed to client.d with 30000L; on a
                // null return the result depends on client.a: n_2.g for 0 or 3, n_2.e for any
                // other value, passed with code 25 and an empty list.
                if (client.d(callable, 30000L, onTimeout, client.b()) == null) {
                    if (client.a == 0 || client.a == 3) {
                        billingResult2 = e4.n_2.g;
                    }
                    else {
                        billingResult2 = e4.n_2.e;
                    }
                    client.f.D(f4.ViewUtils.W(25, 7, billingResult2));
                    dispatch.onResultsReceived(billingResult2, new ArrayList<>());
                }
            }
            manager.queryPurchasesAndRestore();
        }
    }
}
