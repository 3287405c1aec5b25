/*
 * Drives the started app's overlay controls under Robolectric and checks three results for each:
 * the value that reaches VideoSettings or the player, the value stored in the seçim_dosya
 * preferences, and the label shown. start() chooses HDR support and the options text from the
 * settings screen before launch. move() and click() idle the main looper so posted updates land
 * before the asserts. Further tests cover sensor rotation, the overlay view factories, the profile
 * spinner, the white point derived from colour temperature, the brightness bands, the gamma lift
 * and HDR10 label dimming.
 */
package com.bistarma.hdrvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.hdr.controls.ControlButton;
import app.hdr.controls.OrientationLayoutController;
import app.hdr.controls.ProgressRow;
import app.player.OverlayLayout;
import app.player.VideoSettings;
import databinding.ActivityMainBinding;
import device.ShadowEglDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The overlay's sliders, buttons and profile spinner, driven through the started app's real views. */
@RunWith(RobolectricTestRunner.class)
public class ControlPanelTest {

    private static SharedPreferences selection() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("seçim_dosya", Context.MODE_PRIVATE);
    }

    /** Starts with the effect options of the settings screen's text field ("seçenek"). */
    private static MainActivity start(boolean hdr, String options) throws InterruptedException {
        ShadowEglDevice.setHdrExtensions(hdr);
        if (hdr) {
            // Only HDR runs report an HDR10 display before launch.
            Screens.reportHdr10();
        }
        // Uses the same key as ErrorDialogs.OPTIONS_KEY. commit() writes it before the activity
        // reads it at start.
        selection().edit().putString("seçenek", options).commit();
        return StartTest.startMain();
    }

    private static String label(ProgressRow row) {
        return row.getLabel().getText().toString().trim();
    }

    private static void move(ProgressRow row, int value) {
        // setProgress notifies the listener only when the value changes, which is why some tests
        // first move to a neighbouring value.
        row.seekBar.setProgress(value);
        ShadowLooper.idleMainLooper();
    }

    private static void click(ControlButton button) {
        button.view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int swatch(ControlButton box) {
        // The cast assumes the swatch background is a plain ColorDrawable.
        return ((ColorDrawable) box.view.getBackground()).getColor();
    }

    @Test
    public void slidersStoreTheirSettingsLabelsAndReachThePlayer() throws Exception {
        MainActivity activity = start(false, "noise,volume,aspect");
        OrientationLayoutController c = activity.controls();
        VideoSettings settings = activity.settings();
        SharedPreferences prefs = selection();

        move(c.getBasicKelvinSlider(), 80);
        // Progress 80 gives 8000 K, so each step is 100 K.
        assertEquals(8000, settings.colorTemperature);
        assertEquals(80, prefs.getInt("bembeyafalsetrue", 0));
        assertEquals("8000 K", label(c.getBasicKelvinSlider()));

        move(c.getShadowMidSlider(), 5);
        // Shadow progress 5 reaches the settings as 0.5, one tenth per step.
        assertEquals(0.5f, settings.shadowLevel, 1e-6f);
        assertEquals(5, prefs.getInt("gölfalsetrue", 0));
        assertEquals("5", label(c.getShadowMidSlider()));

        move(c.getBrightnessSlider(), 3000);
        // At progress 3000 the weight is ten times peakNits, while the label reads 2.00.
        assertEquals(10f * settings.peakNits, settings.kernelWeightA, 1e-4f);
        assertEquals(3000, prefs.getInt("parlaklifalsetrue", 0));
        assertEquals("2.00", label(c.getBrightnessSlider()));

        move(c.getSpeedSlider(), 50);
        // speed is read from the player by reflection.
        assertEquals(0.5f, (float) ReflectionHelpers.getField(activity.player, "speed"), 0f);
        assertEquals("0.50x", label(c.getSpeedSlider()));
        click(c.getSpeedZeroButton());
        assertEquals(1f, (float) ReflectionHelpers.getField(activity.player, "speed"), 0f);
        assertEquals("1.00x", label(c.getSpeedSlider()));

        move(c.getVolumeSlider(), 40);
        assertEquals(0.4f, activity.player.getVolume(), 1e-6f);

        // Noise: the amount is stored; the toggle keeps it only while switched on.
        move(c.getNoiseSlider(), 20);
        // Noise progress 20 is stored as 0.01 even while the toggle is off. The effective level
        // follows the toggle: 0.01 when on, 0 when off.
        assertEquals(0.01f, prefs.getFloat("noyyys", 0f), 1e-6f);
        click(c.getNoiseToggle());
        assertTrue(c.getNoiseToggle().checked);
        assertEquals(0.01f, settings.noiseLevel, 1e-6f);
        click(c.getNoiseToggle());
        assertEquals(0f, settings.noiseLevel, 0f);
    }

    @Test
    public void buttonsOpenPanelsRotateAndStoreTheHistogram() throws Exception {
        MainActivity activity = start(false, "noise,aspect");
        OrientationLayoutController c = activity.controls();
        ActivityMainBinding binding = activity.getBinding();

        click(c.getMenuToggle());
        assertEquals(View.VISIBLE, binding.zone1.getVisibility());
        click(c.getMenuToggle());
        assertEquals(View.GONE, binding.zone1.getVisibility());
        click(c.getMenuButton());
        assertEquals(View.VISIBLE, binding.arayZCmd.getVisibility());
        click(c.getMenuButton());
        assertEquals(View.GONE, binding.arayZCmd.getVisibility());

        // Rotate: 0 -> -270 -> -180, and the panels turn with it.
        click(c.getRotateButton());
        // Each press turns the panels by 90 degrees, and the angle is kept as a value at or below
        // zero: 90 is held as −270, and the next press gives −180.
        assertEquals(-270, activity.settings().rotation);
        assertEquals(-270f, binding.zone1.getRotation(), 0f);
        click(c.getRotateButton());
        assertEquals(-180f, binding.playerPanel.getRotation(), 0f);

        // Histogram: on by default in the wide space, replayed once at start; each click stores the
        // state under the autoHdr x wideSpace key.
        assertTrue(c.getHistogramToggle().checked);
        click(c.getHistogramToggle());
        assertFalse(selection().getBoolean("histokratfalsetrue", true));
        // Switching the histogram off also clears the tone mapper's preprocess flag; switching it
        // back on sets the flag again.
        assertFalse(activity.toneMapper.preprocess);
        click(c.getHistogramToggle());
        assertTrue(selection().getBoolean("histokratfalsetrue", false));
        assertTrue(activity.toneMapper.preprocess);
    }

    @Test
    public void turningThePhoneTurnsThePanelsAndNearUprightTurnsThemBack() throws Exception {
        MainActivity activity = start(false, "");
        OrientationLayoutController c = activity.controls();
        // Turning auto-rotate on lets sensor readings turn the panels.
        Settings.System.putInt(activity.getContentResolver(), "accelerometer_rotation", 1);
        // A reading of 90 sets the rotation to −90 and turns zone1 with it.
        c.onOrientationChanged(90);
        assertEquals(-90, activity.settings().rotation);
        assertEquals(-90f, activity.getBinding().zone1.getRotation(), 0f);
        // Laid flat, the phone keeps its rotation.
        c.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN);
        assertEquals(-90, activity.settings().rotation);
        // Upright, tilted a little counterclockwise.
        c.onOrientationChanged(345);
        // A reading of 345 counts as upright, so the rotation returns to 0.
        assertEquals(0, activity.settings().rotation);
        assertEquals(0f, activity.getBinding().zone1.getRotation(), 0f);
    }

    @Test
    public void theOverlayFactoriesMakeANewViewOfEveryType() throws Exception {
        MainActivity activity = start(false, "");
        OverlayLayout overlay = activity.overlayHost;
        ConstraintLayout parent = activity.getBinding().surfaceParent;
        // The new view is expected to be attached under the given parent.
        View other = overlay.addChildView(activity, parent, overlay.getTypeOther(), 10, 10, Gravity.TOP | Gravity.START, 0f, 0f);
        assertSame(parent, other.getParent());
        assertTrue(overlay.addViewAt(activity, parent, overlay.getTypeSpinner(), 10, 10, null) instanceof Spinner);
        assertSame(parent, overlay.addViewAt(activity, parent, overlay.getTypeOther(), 10, 10, null).getParent());
    }

    @Test
    public void profileSpinnerAppliesProfilesButNotTheFirstCallback() throws Exception {
        MainActivity activity = start(true, "");
        OrientationLayoutController c = activity.controls();
        VideoSettings settings = activity.settings();
        Spinner spinner = c.spinner;
        click(c.getMenuToggle());
        // The start-up selection changed no row.
        assertEquals(1f, settings.profileGain, 0f);
        assertEquals(7, spinner.getCount());

        spinner.setSelection(4);
        ShadowLooper.idleMainLooper();
        // Profile 4 sets the gain, moves the brightness, gamma and shadow rows together, and
        // stores its index.
        assertEquals(0.7692308f, settings.profileGain, 0f);
        assertEquals(1764, c.getBrightnessSlider().seekBar.getProgress());
        assertEquals(2700, c.getGammaSlider().seekBar.getProgress());
        assertEquals(-2, c.getShadowMidSlider().seekBar.getProgress());
        assertEquals(4, selection().getInt("profilfalsetrue", 0));

        spinner.setSelection(5);
        ShadowLooper.idleMainLooper();
        assertEquals(0.5f, settings.profileGain, 0f);
        // Profile 5 sets a gain of 0.5 and leaves HDR enabled.
        assertTrue(activity.hdrEnabled);
    }

    @Test
    public void whitePointFollowsTheColourTemperature() throws Exception {
        MainActivity activity = start(false, "");
        OrientationLayoutController c = activity.controls();
        // 6500 K is the sRGB white: the swatches keep their greys.
        move(c.getBasicKelvinSlider(), 66);
        move(c.getBasicKelvinSlider(), 65);
        // The white point's x and y are checked within 2e-4.
        assertEquals(0.3128f, activity.controls().panel.whitePoint[0], 2e-4f);
        assertEquals(0.3292f, activity.controls().panel.whitePoint[1], 2e-4f);
        int white = swatch(c.whiteBox);
        // At this white point red and blue both stay at 230, give or take 1.
        assertEquals(230, Color.red(white), 1);
        assertEquals(230, Color.blue(white), 1);
        // 10000 K takes the high-temperature formula; a bluer display white turns the swatches warm.
        move(c.getBasicKelvinSlider(), 100);
        assertEquals(0.2788f, activity.controls().panel.whitePoint[0], 2e-4f);
        assertEquals(0.2920f, activity.controls().panel.whitePoint[1], 2e-4f);
        int grey = swatch(c.grayBox);
        // At 10000 K the grey swatch's red exceeds its blue by more than 10.
        assertTrue(Color.red(grey) > Color.blue(grey) + 10);
    }

    @Test
    public void brightnessBandsMeetAndTheGammaLoopKeepsBlackAboveTheFloor() throws Exception {
        MainActivity activity = start(false, "gamma,pq");
        OrientationLayoutController c = activity.controls();
        VideoSettings settings = activity.settings();
        // The three bands of the brightness row join where they meet.
        int[] values = {0, 299, 300, 1499, 1500, 3000};
        // Pairs positions on the row with expected weights, checking both sides of each band edge
        // with a relative tolerance of 1e-3. The values fit geometric steps: from 0.0005 at 0 to
        // 0.05 at 300, so 299 gives 0.05·100^(−1/300) ≈ 0.049238; then from 0.05 at 300 to 1 at
        // 1500, so 1499 gives 20^(−1/1200) ≈ 0.997507; then up to 10 at 3000.
        float[] weights = {0.0005f, 0.049238f, 0.05f, 0.997507f, 1f, 10f};
        for (int i = 0; i < values.length; i++) {
            move(c.getBrightnessSlider(), values[i]);
            assertEquals("at " + values[i], weights[i], settings.kernelWeightA, weights[i] * 1e-3f);
        }
        // Gamma 1.00 needs no lift; gamma 3.00 lifts the blacks until they clear the floor.
        move(c.getGammaEffectSlider(), 150);
        // Moving away first makes 100 trigger the listener. Gamma 1.00 leaves stretch and
        // gainScale at 1 and stores 1 under aug.
        move(c.getGammaEffectSlider(), 100);
        assertEquals(1f, settings.stretch, 0f);
        assertEquals(1f, settings.gainScale, 1e-6f);
        assertEquals(1f, selection().getFloat("aug", 0f), 0f);
        move(c.getGammaEffectSlider(), 300);
        assertTrue(settings.stretch < 1f);
        // Recomputes the black level the test expects: a blend of two constants weighted by
        // stretch, raised to the power 3.0. It must end above the floor constant, and gainScale
        // must rise above 1.
        float black = (float) Math.pow(0.003921569f * settings.stretch + 0.49803922f * (1 - settings.stretch), 3.0);
        assertTrue(black > 0.0023529413f);
        assertTrue(settings.gainScale > 1f);
        assertEquals("gamma 300", label(c.getGammaEffectSlider()));
    }

    @Test
    public void onAnHdr10DisplayTheOutputLevelDimsTheControls() throws Exception {
        MainActivity activity = start(true, "");
        OrientationLayoutController c = activity.controls();
        // The brightness row sets the output level; the controls follow it, from a dim floor up.
        move(c.getBrightnessSlider(), 0);
        // At brightness 0 the gamma label's colour dims to rgb(20, 20, 0); at 3000 it is full
        // yellow.
        assertEquals(Color.rgb(20, 20, 0), c.getGammaSlider().getLabel().getCurrentTextColor());
        move(c.getBrightnessSlider(), 3000);
        assertEquals(Color.rgb(255, 255, 0), c.getGammaSlider().getLabel().getCurrentTextColor());
    }
}
