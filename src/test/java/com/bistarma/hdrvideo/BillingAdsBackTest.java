/*
 * Starts MainActivity under Robolectric with a stubbed store and stubbed ad results, then checks
 * purchases, ad visibility and back navigation through real views and toasts. Purchases are
 * checked in the kam_dosya preferences, where the kaldırım flag marks the ads as removed. Store
 * contents and ad errors live in static test hooks. Each test sets them before start(), they carry
 * across activity starts within that test, and noStore() clears them afterwards.
 */
package com.bistarma.hdrvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.ads.gj;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.hdr.controls.OrientationLayoutController;
import device.ShadowEglDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The purchase that removes the ads, the ads themselves, and the back button. */
@RunWith(RobolectricTestRunner.class)
public class BillingAdsBackTest {
    /**
     * Product details for the one in-app product the tests use. purchase() wraps a product field
     * supplied by the caller in a purchase with purchaseState 1, so a test can name this product,
     * another product, or a list.
     */
    static final String PRODUCT = "{\"productId\":\"reklamlarikaldir\",\"type\":\"inapp\",\"packageName\":\"com.bistarma.hdrvideo\","
            + "\"oneTimePurchaseOfferDetails\":{\"offerIdToken\":\"offer\"}}";

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences camera() {
        return app().getSharedPreferences("kam_dosya", 0);
    }

    private static String purchase(String idField) {
        return "{" + idField + ",\"purchaseState\":1,\"purchaseToken\":\"token\",\"packageName\":\"com.bistarma.hdrvideo\"}";
    }

    /** Puts the Play Store on the device, as the billing client looks for it. */
    private static void installStore() {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        // Registers a resolvable service for the bind intent with the store package set, because
        // the billing client looks for that service when it connects.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
    }

    private static ActivityController<MainActivity> start(String action) throws InterruptedException {
        ShadowEglDevice.setHdrExtensions(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(action).setClass(app(), MainActivity.class)).setup();
        // Lets the start-up work and its posted callbacks finish before any assertion runs.
        Screens.runChain(controller.get());
        return controller;
    }

    private static void click(View view) throws InterruptedException {
        view.performClick();
        Screens.settle();
    }

    /** The store's buy screen, which Play opens for a buy request, answers and closes. */
    private static void answerBuyScreen(MainActivity activity) throws InterruptedException {
        Intent buy = shadowOf(activity).getNextStartedActivity();
        // A buy request must launch ProxyBillingActivity. Setting that activity up runs its flow
        // against the test store, and settle() then delivers the outcome.
        assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, buy).setup();
        Screens.settle();
    }

    @After
    public void noStore() {
        // Static hooks outlive a single test, so they are reset here to keep one test's store
        // contents or ad errors out of the next.
        e4.a_2.clearTestStore();
        l5.a_2.testLoadError = null;
        l5.a_2.testShowError = null;
    }

    @Test
    public void withoutTheStoreBuyCannotConnectAndRestoreSpeaksFromTheSecondPress() throws Exception {
        MainActivity activity = start(Intent.ACTION_MAIN).get();
        assertEquals(0, activity.billing.billingClient.a);
        OrientationLayoutController controls = activity.getControls();
        click(controls.getAdButton().view);
        // With no store present, buying reports a connection failure at once.
        assertEquals(activity.getString(R.string.baglanma), ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        click(controls.getAdSmallButton().view);
        // The first restore press adds no toast; only the second press shows the restore message.
        assertEquals(toasts, ShadowToast.shownToastCount());
        click(controls.getAdSmallButton().view);
        assertEquals(activity.getString(R.string.kurtarma), ShadowToast.getTextOfLatestToast());
        // Nothing stored the flag, so the ads stay on.
        assertFalse(camera().getBoolean("kaldırım", false));
    }

    @Test
    public void aRestoredPurchaseHidesTheAdsForGood() throws Exception {
        installStore();
        // This purchase lists the product under productIds rather than a single productId.
        e4.a_2.setTestStore(PRODUCT, purchase("\"productIds\":[\"reklamlarikaldir\"]"));
        MainActivity activity = start(Intent.ACTION_MAIN).get();
        assertEquals("reklamlarikaldir", activity.billing.productDetails.c);
        // A purchase found at start-up, with no button pressed, sets the flag and hides nakdiver,
        // yKlen and the ad button, all without a toast.
        assertTrue(camera().getBoolean("kaldırım", false));
        assertEquals(View.GONE, activity.getBinding().nakdiver.getVisibility());
        assertEquals(View.GONE, activity.getBinding().yKlen.getVisibility());
        assertEquals(View.GONE, activity.getControls().getAdButton().view.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());

        e4.a_2.clearTestStore();
        // A second start with the store cleared relies on the stored flag alone: no ad button,
        // interstitial or ad request is created.
        MainActivity next = start(Intent.ACTION_MAIN).get();
        assertTrue(next.settings().deleteEnabled);
        assertNull(next.getControls().getAdButton());
        assertNull(next.adController.interstitial);
        assertNull(next.getBinding().adView.request);
    }

    @Test
    public void buyingIsSilentWhenCancelledSaysWhenRefusedAndHidesTheAdsWhenPaid() throws Exception {
        installStore();
        // A purchase of a different product must not count, yet the product details still load.
        e4.a_2.setTestStore(PRODUCT, purchase("\"productId\":\"baska\""));
        MainActivity activity = start(Intent.ACTION_MAIN).get();
        View buy = activity.getControls().getAdButton().view;
        assertNotNull(activity.billing.productDetails);

        // A null purchase is the cancelled case: the buy screen answers and closes, and no toast
        // appears.
        e4.a_2.setTestStore(PRODUCT, null);
        click(buy);
        answerBuyScreen(activity);
        assertEquals(0, ShadowToast.shownToastCount());

        // With the store cleared, the press shows basarma and the flag stays off.
        e4.a_2.clearTestStore();
        click(buy);
        assertEquals(activity.getString(R.string.basarma), ShadowToast.getTextOfLatestToast());
        assertFalse(camera().getBoolean("kaldırım", false));

        // A matching purchase shows basar once the buy screen closes, sets the flag and hides
        // nakdiver.
        e4.a_2.setTestStore(PRODUCT, purchase("\"productId\":\"reklamlarikaldir\""));
        click(buy);
        answerBuyScreen(activity);
        assertEquals(activity.getString(R.string.basar), ShadowToast.getTextOfLatestToast());
        assertTrue(camera().getBoolean("kaldırım", false));
        assertEquals(View.GONE, activity.getBinding().nakdiver.getVisibility());
    }

    @Test
    public void theInterstitialShowsInTheForegroundAndItsOverlayGoesWhenClosed() throws Exception {
        MainActivity activity = start(Intent.ACTION_MAIN).get();
        assertNotNull(activity.getBinding().adView.request);
        gj ad = (gj) activity.adController.interstitial;
        // yKlen is visible while the interstitial is loaded but not yet shown.
        assertEquals(View.VISIBLE, activity.getBinding().yKlen.getVisibility());
        assertFalse(ad.showing);
        // Idling 500 ms of main-looper time runs the delayed show.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(ad.showing);
        // Closing the ad clears the controller's reference to it and hides yKlen.
        ad.dismiss();
        assertNull(activity.adController.interstitial);
        assertEquals(View.GONE, activity.getBinding().yKlen.getVisibility());
    }

    @Test
    public void aFailedLoadOrShowOrABackgroundLoadDropsTheOverlay() throws Exception {
        l5.a_2.testLoadError = new b5.i_2(3, "No fill.", "com.google.android.gms.ads");
        // A load error at start leaves no interstitial and no visible yKlen.
        MainActivity failed = start(Intent.ACTION_MAIN).get();
        assertNull(failed.adController.interstitial);
        assertEquals(View.GONE, failed.getBinding().yKlen.getVisibility());

        l5.a_2.testLoadError = null;
        l5.a_2.testShowError = new b1.t_2(0, "The ad can't be shown.", "com.google.android.gms.ads");
        MainActivity showFailed = start(Intent.ACTION_MAIN).get();
        assertNotNull(showFailed.adController.interstitial);
        assertEquals(View.VISIBLE, showFailed.getBinding().yKlen.getVisibility());
        // A show error appears only when the delayed show runs; after that the interstitial is
        // cleared and yKlen is hidden.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(showFailed.adController.interstitial);
        assertEquals(View.GONE, showFailed.getBinding().yKlen.getVisibility());

        l5.a_2.testShowError = null;
        ShadowEglDevice.setHdrExtensions(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(app(), MainActivity.class)).create().start();
        MainActivity background = controller.get();
        Screens.settle();
        gj ad = (gj) background.adController.interstitial;
        // An ad loaded in the background brings no overlay. Even after resume and the same 500 ms
        // wait, that ad object is not showing.
        assertEquals(View.GONE, background.getBinding().yKlen.getVisibility());
        controller.resume();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(ad.showing);
    }

    @Test
    public void backFinishesMainAndReturnsToMainFromElsewhere() throws Exception {
        ActivityController<MainActivity> main = start(Intent.ACTION_MAIN);
        main.get().onBackPressed();
        // After a MAIN launch, back finishes the activity.
        assertTrue(main.get().isFinishing());

        MainActivity viewer = start(Intent.ACTION_VIEW).get();
        viewer.onBackPressed();
        // After a VIEW launch, back keeps the activity alive and replaces the intent's action with
        // MAIN.
        assertFalse(viewer.isFinishing());
        assertEquals(Intent.ACTION_MAIN, viewer.getIntent().getAction());
    }
}
