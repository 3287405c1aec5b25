/*
 * Drives MainActivity's start under Robolectric with shadowed EGL and GL devices and checks the
 * branch each setting leads to. The branches are HDR10 versus gamma output, calibration with the
 * bundled chart, the error dialog when the program cannot link, LUT colour grading, and the
 * histogram-driven range of the tone mapper. Each test sets shared preferences and shadow flags
 * before StartTest.startMain, because the branch is chosen during start. Work is spread over a
 * worker handler, a GL handler and the main looper, so results are read only after drain has run
 * all three.
 */
package com.bistarma.hdrvideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.FloatBuffer;

import app.hdr.controls.ControlButton;
import app.hdr.controls.ControlPanel;
import app.player.SourceType;
import app.sharpen.SharpenProgram;
import app.sharpen.ToneMapRenderer;
import device.ShadowEglDevice;
import device.ShadowGlDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up chain, HDR detection, calibration, colour grading and the tone mapper choice. */
@RunWith(RobolectricTestRunner.class)
public class HdrChainTest {

    /**
     * Holds every preference key the tests set. Values are committed before startMain so the start
     * code already sees them; mode 0 is MODE_PRIVATE.
     */
    private static SharedPreferences choices() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("se\u00e7im_dosya", 0);
    }

    /**
     * Returns the drawable resource the progress bar's background was created from, which tells
     * which slider style the row was given.
     */
    private static int background(app.hdr.controls.ProgressRow row) {
        return shadowOf(row.progressBar.getBackground()).getCreatedFromResId();
    }

    /**
     * duplicate() gives an independent position, so reading every value leaves the renderer's
     * buffer untouched. The array returned is a copy of the LUT held in vertexBuffer.
     */
    private static float[] lut(MainActivity activity) {
        FloatBuffer buffer = ((FloatBuffer) activity.colorGrader.vertexBuffer).duplicate();
        float[] values = new float[buffer.remaining()];
        buffer.get(values);
        return values;
    }

    /** Lets the activity's worker, GL and main threads finish what they were handed, including what they hand each other. */
    private static void drain(MainActivity activity) throws ReflectiveOperationException {
        // workHandler is private, so reflection is used to reach its looper.
        java.lang.reflect.Field work = MainActivity.class.getDeclaredField("workHandler");
        work.setAccessible(true);
        Looper[] loopers = {((Handler) work.get(activity)).getLooper(), activity.getGlHandler().getLooper(),
                Looper.getMainLooper()};
        // Idling each looper once would miss work posted to a looper already idled in the same
        // round. Three rounds let such hand-offs between the three threads finish.
        for (int round = 0; round < 3; round++) {
            for (Looper looper : loopers) {
                shadowOf(looper).idle();
            }
        }
    }

    /** A video frame arrives and is drawn. */
    private static void newFrame(MainActivity activity) throws ReflectiveOperationException {
        // The frame listener is called directly with the activity's own texture, as the video
        // source would, and drain then runs the work this queues.
        activity.frameListener.onFrameAvailable(activity.cameraTexture);
        drain(activity);
    }

    /** A 256-bin histogram with samples from bin first to bin last. */
    private static int[] counts(int first, int last) {
        // Bins first to last, both included, get 5 samples each. For example, counts(16, 100)
        // fills bins 16 to 100 and leaves the others at 0.
        int[] counts = new int[256];
        java.util.Arrays.fill(counts, first, last + 1, 5);
        return counts;
    }

    private static void assertRange(ToneMapRenderer mapper, float low, float high) {
        // Zero tolerance works because the expected bounds are whole numbers or halves, which
        // floats hold exactly.
        assertEquals(low, mapper.range[0], 0f);
        assertEquals(high, mapper.range[1], 0f);
    }

    @Test
    public void hdr10MainLaunchTakesTheHdr10Branch() throws Exception {
        // Both the HDR extensions and the reported HDR10 display must be in place before startMain
        // for the HDR10 branch.
        ShadowEglDevice.setHdrExtensions(true);
        Screens.reportHdr10();
        MainActivity activity = StartTest.startMain();
        assertTrue(activity.settings().lowQuality);
        assertEquals(R.drawable.tepe_kaydirgaci, background(activity.controls().minRow));
        assertEquals(R.drawable.ort_kaydirgaci, background(activity.controls().maxRow));
        assertTrue(activity.controls().minRow.getLabel().getText().toString().trim().endsWith(" nits"));
        assertTrue(activity.controls().maxRow.getLabel().getText().toString().trim().endsWith(" nits"));
        assertEquals(View.VISIBLE, activity.getBinding().tabelaEvet.getVisibility());
        assertEquals(View.GONE, activity.getBinding().tabelaHayR.getVisibility());
        // wideSpace (default on) recreates the session for HDR output with the display's luminances.
        assertEquals(8, activity.eglSession.flags);
        assertEquals(600 * 50000, activity.eglSession.maxLuminance);
        assertEquals(2500, activity.eglSession.minLuminance);
        assertEquals(0.6f, activity.settings().peakNits, 0f);
        // "odak" is on by default, so the sharpening tone mapper is built.
        assertTrue(activity.toneMapper instanceof SharpenProgram);
    }

    @Test
    public void withoutAnHdr10DisplayOrWithAutoHdrTheGammaBranchRuns() throws Exception {
        ShadowEglDevice.setHdrExtensions(true);
        // Without Screens.reportHdr10 the display is not HDR10, so the gamma slider style and the
        // other sign are used even though the extensions are on.
        MainActivity plain = StartTest.startMain();
        assertFalse(plain.settings().lowQuality);
        assertEquals(R.drawable.gamma_kaydirgaci, background(plain.controls().maxRow));
        assertEquals(View.VISIBLE, plain.getBinding().tabelaHayR.getVisibility());
        // UiTask 10 hides the basic panel's profile spinner and drops the panel's reference to it.
        assertEquals(View.GONE, plain.controls().spinner.getVisibility());
        assertNull(plain.controls().panel.profileSpinner);

        // commit() writes synchronously, so the next start sees "otoHdr", "kalib" and "odak". With
        // "otoHdr" set, the gamma branch runs even on the HDR10 display reported next.
        choices().edit().putBoolean("otoHdr", true).putBoolean("kalib", true).putBoolean("odak", false).commit();
        Screens.reportHdr10();
        MainActivity auto = StartTest.startMain();
        assertFalse(auto.settings().lowQuality);
        // Although "kalib" is set, calibrate stays false and the intent stays MAIN here, so with
        // "otoHdr" the chart is not opened.
        assertFalse(auto.settings().calibrate);
        assertEquals(Intent.ACTION_MAIN, auto.getIntent().getAction());
        assertEquals(0.45454544f, auto.settings().gammaInverse, 0f);
        // "kalib" built only the advanced panel, which has no profile spinner.
        assertNull(auto.controls().spinner);
        assertNull(auto.controls().panel.profileSpinner);
        assertEquals(View.VISIBLE, auto.getBinding().tabelaHayR.getVisibility());
        assertEquals(View.GONE, auto.getBinding().tabelaEvet.getVisibility());
        // Flags 0 means the session was not recreated for HDR output. With "odak" off the tone
        // mapper is the plain class, not SharpenProgram.
        assertEquals(0, auto.eglSession.flags);
        assertEquals(ToneMapRenderer.class, auto.toneMapper.getClass());
    }

    @Test
    public void calibrationViewsTheBundledChartAndBackLeavesIt() throws Exception {
        ShadowEglDevice.setHdrExtensions(true);
        Screens.reportHdr10();
        choices().edit().putBoolean("kalib", true).commit();
        MainActivity activity = StartTest.startMain();
        // The chart is a drawable inside the app, addressed by an android.resource URI. Start
        // rewrites the intent to VIEW it and loads it as a Photo source.
        Uri chart = Uri.parse("android.resource://com.bistarma.hdrvideo/drawable/renglar");
        assertEquals(Intent.ACTION_VIEW, activity.getIntent().getAction());
        assertEquals(chart, activity.getIntent().getData());
        assertEquals(SourceType.Photo, activity.sourceType);
        assertEquals(chart, activity.sessionConfig().sourceUri);
        // Waits for layout so the content size has been measured.
        Screens.settle();
        assertTrue(activity.contentWidth > 0 && activity.contentHeight > 0);

        activity.onBackPressed();
        // The read defaults to true, so false proves back wrote "kalib" off before switching the
        // intent back to MAIN.
        assertFalse(choices().getBoolean("kalib", true));
        assertEquals(Intent.ACTION_MAIN, activity.getIntent().getAction());
    }

    @Test
    @Config(shadows = ShadowGlDevice.class)
    public void aToneMapperThatCannotBeBuiltShowsTheErrorDialog() throws Exception {
        ShadowEglDevice.setHdrExtensions(false);
        // The link failure flag is static shadow state, so it is cleared in finally to keep later
        // tests in the same run unaffected.
        ShadowGlDevice.setLinkFails(true);
        try {
            StartTest.startMain();
        } finally {
            ShadowGlDevice.setLinkFails(false);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("hata", shadowOf(dialog).getTitle().toString());
        // The title is the literal "hata", and the message ends with the hataEkranKartı string
        // resource.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith(
                RuntimeEnvironment.getApplication().getString(R.string.hataEkranKart\u0131)));
    }

    @Test
    public void slidersRegradeTheLutAndPerBandValuesSurviveARegrade() throws Exception {
        ShadowEglDevice.setHdrExtensions(false);
        // The colour sliders belong to the advanced panel, built when "kalib" is on at the start.
        choices().edit().putBoolean("kalib", true).commit();
        MainActivity activity = StartTest.startMain();
        drain(activity);
        ControlPanel panel = activity.controls().panel;
        float[] start = lut(activity);
        // A 33 x 33 x 33 grid with 4 floats per entry gives 35,937 * 4 = 143,748 floats.
        assertEquals(33 * 33 * 33 * 4, start.length);

        // Moving cctSlider regrades the table, so the LUT must differ from the starting one.
        panel.cctSlider.seekBar.setProgress(30);
        drain(activity);
        float[] warm = lut(activity);
        assertFalse(java.util.Arrays.equals(start, warm));

        panel.tatminSlider.seekBar.setProgress(30);
        drain(activity);
        // Slider value 30 becomes 30 / 75 + 1.3 = 1.7. It is stored both in saturationBase[0] and
        // in the preference "tatmin1".
        assertEquals(30 / 75f + 1.3f, ((float[]) activity.colorGrader.saturationBase)[0], 1e-6f);
        assertEquals(30 / 75f + 1.3f, choices().getFloat("tatmin1", 0f), 1e-6f);
        float[] saturated = lut(activity);
        assertFalse(java.util.Arrays.equals(warm, saturated));

        // A later cct change regrades the LUT again but keeps the saturation value set above.
        panel.cctSlider.seekBar.setProgress(65);
        drain(activity);
        float[] back = lut(activity);
        assertEquals(30 / 75f + 1.3f, ((float[]) activity.colorGrader.saturationBase)[0], 1e-6f);
        assertFalse(java.util.Arrays.equals(start, back));
    }

    @Test
    public void theGammaEffectRowsUpperRangeKeepsTheLutFiniteOnAnHdr10Display() throws Exception {
        ShadowEglDevice.setHdrExtensions(true);
        Screens.reportHdr10();
        // The option string "gamma" is stored under this key before start.
        choices().edit().putString("se\u00e7enek", "gamma").commit();
        MainActivity activity = StartTest.startMain();
        // The gamma step lifts white above 1 before the shift stages ease it.
        for (int value = 300; value <= 500; value += 50) {
            activity.controls().getGammaEffectSlider().seekBar.setProgress(value);
            drain(activity);
            float[] lut = lut(activity);
            // Every float is checked, and the message names the gamma value and index of the first
            // NaN.
            for (int i = 0; i < lut.length; i++) {
                assertFalse("gamma " + value + ", texel value " + i, Float.isNaN(lut[i]));
            }
        }
    }

    @Test
    @Config(shadows = {ShadowGlDevice.class, ShadowGlDevice.Gles30.class})
    public void theHistogramToggleStretchesTheMeasuredRangeAndDampsItsMoves() throws Exception {
        ShadowEglDevice.setHdrExtensions(false);
        // The Gles30 shadow and the compute limits let the histogram path run, which
        // limitsTooSmall being false confirms.
        ShadowGlDevice.setComputeLimits(true);
        try {
            MainActivity activity = StartTest.startMain();
            drain(activity);
            ToneMapRenderer mapper = activity.toneMapper;
            assertFalse(mapper.limitsTooSmall);
            ControlButton toggle = activity.controls().panel.histogramButton;
            // The histogram is on by default (with wideSpace); switched off, the range is the full one.
            assertTrue(mapper.preprocess);
            toggle.view.performClick();
            drain(activity);
            assertFalse(mapper.preprocess);
            // With the histogram off, the range is the full 0 to 255.
            assertRange(mapper, 0, 255);

            // The first frame after switching on takes the measured range as it is.
            ShadowGlDevice.setHistogram(counts(16, 100));
            toggle.view.performClick();
            drain(activity);
            assertTrue(mapper.preprocess);
            assertRange(mapper, 16, 100);
            // Later video frames move each bound by half a bin at most...
            ShadowGlDevice.setHistogram(counts(10, 120));
            newFrame(activity);
            // Toward the new 10 to 120 span, 16 moves half a bin down to 15.5 and 100 moves half a
            // bin up to 100.5.
            assertRange(mapper, 15.5f, 100.5f);
            // ...but an upper bound more than 60 bins higher is taken at once.
            ShadowGlDevice.setHistogram(counts(30, 200));
            newFrame(activity);
            // 200 is more than 60 bins above 100.5, so the upper bound jumps there. The lower
            // target 30 only pulls 15.5 up half a bin, to 16.
            assertRange(mapper, 16f, 200f);
            // An empty frame only nudges the bounds.
            ShadowGlDevice.setHistogram(new int[256]);
            newFrame(activity);
            // With no samples, each bound moves half a bin inward: 16 to 16.5 and 200 to 199.5.
            assertRange(mapper, 16.5f, 199.5f);

            // A one-bin first frame gives an empty range, which falls back to the full one.
            toggle.view.performClick();
            drain(activity);
            ShadowGlDevice.setHistogram(counts(120, 120));
            toggle.view.performClick();
            drain(activity);
            assertTrue(mapper.preprocess);
            assertRange(mapper, 0, 255);
        } finally {
            // Clears the static histogram, limits and link flags set on the shadow for this test.
            ShadowGlDevice.reset();
        }
    }

    @Test
    @Config(shadows = {ShadowGlDevice.class, ShadowGlDevice.Gles30.class})
    public void hqClipsEachTilesHistogramBeforeItBecomesTheTileLut() throws Exception {
        ShadowEglDevice.setHdrExtensions(false);
        ShadowGlDevice.setComputeLimits(true);
        // With this option string the histogram is kept per tile, 2 x 2 tiles of 256 bins each.
        choices().edit().putString("se\u00e7enek", "hq hq2").commit();
        try {
            MainActivity activity = StartTest.startMain();
            drain(activity);
            ToneMapRenderer mapper = activity.toneMapper;
            assertTrue(mapper.preprocess);
            assertEquals(2 * 2 * 256, mapper.histogramSize);
            // Tile 0 has all its 1000 samples in bin 10; tiles 1-3 are flat, 4 samples a bin.
            int[] counts = new int[4 * 256];
            // Tiles 1 to 3 hold 4 samples per bin, 1,024 each. Tile 0 holds only the 1,000 samples
            // in bin 10.
            java.util.Arrays.fill(counts, 256, counts.length, 4);
            counts[10] = 1000;
            ShadowGlDevice.setHistogram(counts);
            newFrame(activity);

            // In hq mode the tile LUT maps the levels, so the range stays full.
            assertRange(mapper, 0, 255);
            // Bin 10 is cut to 0.3 % of the tile (3 samples) and the rest spread over all 256 bins,
            // so the tile's LUT rises evenly to 1 instead of jumping there at bin 10.
            float spread = (1000 - 3) / 256f;
            assertEquals(10 * spread / 1000, mapper.lut[9], 1e-5f);
            assertEquals((11 * spread + 3) / 1000, mapper.lut[10], 1e-5f);
            assertEquals(1f, mapper.lut[255], 1e-5f);
            // A flat tile keeps an even ramp.
            assertEquals(1 / 256f, mapper.lut[256], 1e-5f);
            assertEquals(0.5f, mapper.lut[256 + 127], 1e-5f);
            assertEquals(1f, mapper.lut[511], 1e-5f);

            // With the histogram off every tile takes the identity table.
            activity.controls().panel.histogramButton.view.performClick();
            drain(activity);
            assertFalse(mapper.preprocess);
            // The identity maps bin i to i / 255 in every tile, for example tile 0 and tile 3
            // (index 3 * 256 + 10).
            assertEquals(10 / 255f, mapper.lut[10], 1e-6f);
            assertEquals(10 / 255f, mapper.lut[3 * 256 + 10], 1e-6f);
        } finally {
            ShadowGlDevice.reset();
        }
    }
}
