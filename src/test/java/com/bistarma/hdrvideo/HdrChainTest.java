package com.bistarma.hdrvideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.FloatBuffer;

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

    private static SharedPreferences choices() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("se\u00e7im_dosya", 0);
    }

    private static int background(app.hdr.controls.ProgressRow row) {
        return shadowOf(row.progressBar.getBackground()).getCreatedFromResId();
    }

    private static float[] lut(MainActivity activity) {
        FloatBuffer buffer = ((FloatBuffer) activity.colorGrader.vertexBuffer).duplicate();
        float[] values = new float[buffer.remaining()];
        buffer.get(values);
        return values;
    }

    @Test
    public void hdr10MainLaunchTakesTheHdr10Branch() throws Exception {
        ShadowEglDevice.setHdrExtensions(true);
        Screens.reportHdr10();
        MainActivity activity = StartTest.startMain();
        assertTrue(activity.settings().lowQuality);
        assertEquals(R.drawable.tepe_kaydirgaci, background(activity.controls().minRow));
        assertEquals(R.drawable.ort_kaydirgaci, background(activity.controls().maxRow));
        assertTrue(activity.controls().minRow.getLabel().getText().toString().endsWith(" nits"));
        assertTrue(activity.controls().maxRow.getLabel().getText().toString().endsWith(" nits"));
        assertEquals(View.VISIBLE, activity.getBinding().tabelaEvet.getVisibility());
        assertEquals(View.GONE, activity.getBinding().tabelaHayR.getVisibility());
        // wideSpace (default on) recreates the session for HDR output with the display's luminances.
        assertEquals(8, activity.eglSession.flags);
        assertEquals(600 * 50000, activity.eglSession.maxLuminance);
        assertEquals(2500, activity.eglSession.minLuminance);
        assertEquals(0.6f, activity.settings().softness, 0f);
        // "odak" is on by default, so the sharpening tone mapper is built.
        assertTrue(activity.toneMapper instanceof SharpenProgram);
    }

    @Test
    public void withoutAnHdr10DisplayOrWithAutoHdrTheGammaBranchRuns() throws Exception {
        ShadowEglDevice.setHdrExtensions(true);
        MainActivity plain = StartTest.startMain();
        assertFalse(plain.settings().lowQuality);
        assertEquals(R.drawable.gamma_kaydirgaci, background(plain.controls().maxRow));
        assertEquals(View.VISIBLE, plain.getBinding().tabelaHayR.getVisibility());

        choices().edit().putBoolean("otoHdr", true).putBoolean("kalib", true).putBoolean("odak", false).commit();
        Screens.reportHdr10();
        MainActivity auto = StartTest.startMain();
        assertFalse(auto.settings().lowQuality);
        assertFalse(auto.settings().calibrate);
        assertEquals(Intent.ACTION_MAIN, auto.getIntent().getAction());
        assertEquals(0.45454544f, auto.settings().gammaInverse, 0f);
        assertEquals(View.GONE, auto.controls().spinner.getVisibility());
        assertNull(auto.controls().panel.profileSpinner);
        assertEquals(View.VISIBLE, auto.getBinding().tabelaHayR.getVisibility());
        assertEquals(View.GONE, auto.getBinding().tabelaEvet.getVisibility());
        assertEquals(0, auto.eglSession.flags);
        assertEquals(ToneMapRenderer.class, auto.toneMapper.getClass());
    }

    @Test
    public void calibrationViewsTheBundledChartAndBackLeavesIt() throws Exception {
        ShadowEglDevice.setHdrExtensions(true);
        Screens.reportHdr10();
        choices().edit().putBoolean("kalib", true).commit();
        MainActivity activity = StartTest.startMain();
        Uri chart = Uri.parse("android.resource://com.bistarma.hdrvideo/drawable/renglar");
        assertEquals(Intent.ACTION_VIEW, activity.getIntent().getAction());
        assertEquals(chart, activity.getIntent().getData());
        assertEquals(SourceType.Photo, activity.sourceType);
        assertEquals(chart, activity.sessionConfig().sourceUri);
        Screens.settle();
        assertTrue(activity.contentWidth > 0 && activity.contentHeight > 0);

        activity.onBackPressed();
        assertFalse(choices().getBoolean("kalib", true));
        assertEquals(Intent.ACTION_MAIN, activity.getIntent().getAction());
    }

    @Test
    @Config(shadows = ShadowGlDevice.class)
    public void aToneMapperThatCannotBeBuiltShowsTheErrorDialog() throws Exception {
        ShadowEglDevice.setHdrExtensions(false);
        ShadowGlDevice.setLinkFails(true);
        try {
            StartTest.startMain();
        } finally {
            ShadowGlDevice.setLinkFails(false);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("hata", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith(
                RuntimeEnvironment.getApplication().getString(R.string.hataEkranKart\u0131)));
    }

    @Test
    public void slidersRegradeTheLutAndPerBandValuesSurviveARegrade() throws Exception {
        ShadowEglDevice.setHdrExtensions(false);
        MainActivity activity = StartTest.startMain();
        ControlPanel panel = activity.controls().panel;
        float[] start = lut(activity);
        assertEquals(33 * 33 * 33 * 4, start.length);

        panel.kelvinSlider.seekBar.setProgress(30);
        Screens.settle();
        float[] warm = lut(activity);
        assertFalse(java.util.Arrays.equals(start, warm));

        panel.tatminSlider.seekBar.setProgress(60);
        Screens.settle();
        assertEquals(60 / 75f + 1.3f, ((float[]) activity.colorGrader.saturationBase)[0], 1e-6f);
        assertEquals(60 / 75f + 1.3f, choices().getFloat("tatmin1", 0f), 1e-6f);
        float[] saturated = lut(activity);
        assertFalse(java.util.Arrays.equals(warm, saturated));

        panel.kelvinSlider.seekBar.setProgress(65);
        Screens.settle();
        float[] back = lut(activity);
        assertEquals(60 / 75f + 1.3f, ((float[]) activity.colorGrader.saturationBase)[0], 1e-6f);
        assertFalse(java.util.Arrays.equals(start, back));
    }
}
