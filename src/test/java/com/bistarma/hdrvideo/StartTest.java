/*
 * Launches MainActivity as a phone would and waits through Screens.runChain until the start-up
 * chain has finished, then checks which branch it took. With ShadowEglDevice's HDR extensions off,
 * the SDR gamma branch must be chosen, and the settings button must open a SettingsActivity that
 * sees the same non-HDR device.
 */
package com.bistarma.hdrvideo;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.ShadowEglDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts as a phone starts it and the start-up chain runs to its end. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static MainActivity start(Intent intent) throws InterruptedException {
        // setup drives the activity through create, start and resume; runChain then waits for the
        // chain running off those callbacks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screens.runChain(activity);
        return activity;
    }

    static MainActivity startMain() throws InterruptedException {
        // ACTION_MAIN with an explicit class, as from the home screen, with no media to open.
        return start(new Intent(Intent.ACTION_MAIN).setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void mainLaunchOnSdrDeviceTakesTheGammaBranch() throws Exception {
        ShadowEglDevice.setHdrExtensions(false);
        MainActivity activity = startMain();
        // Without HDR extensions, tabelaHayR shows and tabelaEvet is hidden, the slider keeps its
        // SDR background, no profile spinner exists, and gammaInverse is the float nearest 1/2.2.
        assertEquals(View.VISIBLE, activity.getBinding().tabelaHayR.getVisibility());
        assertEquals(View.GONE, activity.getBinding().tabelaEvet.getVisibility());
        assertEquals(R.drawable.parla_kaydirgaci,
                shadowOf(activity.controls().minRow.progressBar.getBackground()).getCreatedFromResId());
        assertEquals(0.45454544f, activity.settings().gammaInverse, 0f);
        assertNull(activity.controls().panel.profileSpinner);
        // The grading, tone-mapping and output objects exist even on the SDR branch.
        assertTrue(activity.colorGrader != null && activity.toneMapper != null && activity.outputSurface != null);
    }

    @Test
    public void settingsButtonOpensTheSettingsScreen() throws Exception {
        ShadowEglDevice.setHdrExtensions(false);
        MainActivity activity = startMain();
        activity.controls().getSettingsButton().view.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        // Opening SettingsActivity with the intent MainActivity started must show its list, with
        // the calibration row hidden on this non-HDR device.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, settings.getBinding().settingsList.getVisibility());
        assertEquals(View.GONE, settings.getBinding().kalib.getVisibility());
    }
}
