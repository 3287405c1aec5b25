/*
 * Test helpers that wait out MainActivity's start-up under Robolectric's paused main looper, fake
 * an HDR10 display and map file names to MIME types. runChain and settle alternate real sleeps,
 * which let worker threads progress, with main-looper idling, which runs what those threads post
 * back; reportHdr10 must run before the screen under test opens.
 */
package com.bistarma.hdrvideo;

import android.view.Display;
import android.view.WindowManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for driving the app the way the device would. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the start-up chain has opened the launch media (UiTask 15). */
    static void runChain(MainActivity activity) throws InterruptedException {
        // Polls every 20 ms for up to 10 s; settle runs before the final check, so a chain that
        // reaches its step while settling still passes.
        long end = System.currentTimeMillis() + 10_000;
        while (activity.step == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        settle();
        if (activity.step == 0) {
            throw new AssertionError("the start-up chain did not reach UiTask 15");
        }
    }

    /** Lets the worker threads finish what they were handed, running what they post back. */
    static void settle() throws InterruptedException {
        // Ten rounds of 30 ms give the workers about 300 ms; idling each round lets a result
        // posted back start further work.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Makes the default display report HDR10 (600 nits), as an HDR phone does. */
    static void reportHdr10() {
        Display display = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class).getDefaultDisplay();
        shadowOf(display).setDisplayHdrCapabilities(display.getDisplayId(), 600f, 500f, 0.05f,
                Display.HdrCapabilities.HDR_TYPE_HDR10, Display.HdrCapabilities.HDR_TYPE_HLG);
        // The supported mode copies the current id, size and refresh rate and only adds the HDR
        // type list, so code reading HDR types from the mode sees the same capability.
        Display.Mode mode = display.getMode();
        ShadowDisplayManager.setSupportedModes(display.getDisplayId(), new Display.Mode(mode.getModeId(),
                mode.getPhysicalWidth(), mode.getPhysicalHeight(), mode.getRefreshRate(), mode.getRefreshRate(),
                new float[0], new int[] {Display.HdrCapabilities.HDR_TYPE_HDR10, Display.HdrCapabilities.HDR_TYPE_HLG}));
    }

    static String typeOf(String name) {
        // Locale.ROOT keeps case folding off the default locale; under a Turkish locale ".TIF"
        // would lower to a dotless i and miss. Matching is by suffix, so "IMG.JPEG" gives
        // image/jpeg, and an unknown or missing extension falls back to video/mp4.
        String lower = name.toLowerCase(java.util.Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".dng")) return "image/x-adobe-dng";
        if (lower.endsWith(".tif") || lower.endsWith(".tiff")) return "image/tiff";
        if (lower.endsWith(".srt")) return "application/x-subrip";
        return "video/mp4";
    }
}
