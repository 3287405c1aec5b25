/*
 * Drives SettingsActivity under Robolectric as a user would and checks both the screen and what
 * the app reads afterwards. Values are seeded and read back through the FILE preferences, and
 * nextStart builds a VideoSettings from an unstarted MainActivity to see what the next launch
 * would use. HDR-dependent rows are decided when the screen opens, so each test sets
 * ShadowEglDevice's static extension flag, and the HDR10 display where needed, before calling
 * open.
 */
package com.bistarma.hdrvideo;

import android.app.Application;
import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.player.VideoSettings;
import databinding.SettingsBinding;
import device.ShadowEglDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen as a user drives it: switches, about texts, links, back, calibration, options. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * The screen's clicks must land in this preferences file for the prefs reads below to see
     * them.
     */
    static final String FILE = "se\u00e7im_dosya";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences(FILE, 0);
    }

    static SettingsActivity open(Intent intent) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Idling after setup lets work posted during start-up run before any assertion.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static SettingsActivity open() {
        // A launcher-style start with no data, unlike viewIntent.
        return open(new Intent(Intent.ACTION_MAIN).setClass(app(), SettingsActivity.class));
    }

    /** A video the user opened the app with, then went to settings from. */
    static Intent viewIntent() throws Exception {
        // A real 16-byte file, so the VIEW intent's URI points at existing content; the intent
        // targets SettingsActivity directly, as when settings were opened with a video in hand.
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[16]);
        return new Intent(Intent.ACTION_VIEW).setClass(app(), SettingsActivity.class)
                .setDataAndType(Uri.fromFile(clip), "video/mp4");
    }

    /** What MainActivity reads at its next start. */
    static VideoSettings nextStart() {
        // get() without setup only constructs the activity and runs no lifecycle; VideoSettings
        // reads what it needs from it.
        return new VideoSettings(Robolectric.buildActivity(MainActivity.class).get());
    }

    @Test
    public void switchesShowStoredValuesAndStoreEachClick() {
        ShadowEglDevice.setHdrExtensions(true);
        Screens.reportHdr10();
        // With HDR extensions and an HDR10 display, all three HDR rows show. Only tut is stored
        // here; the other switches show their defaults, so three start on and three off.
        prefs().edit().putBoolean("tut", false).commit();
        SettingsBinding b = open().getBinding();
        assertEquals(View.VISIBLE, b.kalib.getVisibility());
        assertEquals(View.VISIBLE, b.geniUzay.getVisibility());
        assertEquals(View.VISIBLE, b.parlak.getVisibility());
        assertTrue(b.salterOdak.isChecked() && b.salterParlak.isChecked() && b.salterGeniUzay.isChecked());
        assertFalse(b.salterTut.isChecked() || b.salterOtoHdr.isChecked() || b.salterKalib.isChecked());
        // One click per switch flips each stored value, so the next start sees the opposite of
        // every state shown.
        for (View s : new View[] {b.salterOdak, b.salterParlak, b.salterTut, b.salterOtoHdr, b.salterGeniUzay, b.salterKalib}) {
            s.performClick();
        }
        VideoSettings next = nextStart();
        assertFalse(next.focusEnabled || next.extendedRange || next.wideSpace);
        assertTrue(next.holdEnabled && next.autoHdr && next.calibrate);
        // The banners keep the 985 x 205 picture's aspect in half the row's width.
        assertTrue(b.bannerRow.getWidth() > 0);
        // Integer arithmetic, left to right: a 1080-pixel row gives 540 * 205 = 110700, which
        // divided by 985 is 112.
        assertEquals(b.bannerRow.getWidth() / 2 * 205 / 985, b.leftBanner.getLayoutParams().height);
        assertEquals(b.leftBanner.getLayoutParams().height, b.rightBanner.getLayoutParams().height);
    }

    @Test
    public void hdrRowsHideWhenTheDisplayReportsNoHdr() {
        ShadowEglDevice.setHdrExtensions(true);
        // HDR extensions alone are not enough: without reportHdr10 the display reports no HDR, so
        // the three HDR rows are hidden while the tut row stays.
        SettingsBinding b = open().getBinding();
        assertEquals(View.GONE, b.kalib.getVisibility());
        assertEquals(View.GONE, b.geniUzay.getVisibility());
        assertEquals(View.GONE, b.parlak.getVisibility());
        assertEquals(View.VISIBLE, b.salterTut.getVisibility());
    }

    @Test
    public void aboutEntriesShowTheirTextsAndBackButtonReturnsToTheList() {
        ShadowEglDevice.setHdrExtensions(false);
        SettingsActivity activity = open();
        SettingsBinding b = activity.getBinding();
        // The feedback entry fills the about page with the third title and detail texts and shows
        // it in place of the list; back swaps them again.
        b.feedbackButton.performClick();
        assertEquals(activity.getString(R.string.hakkında3), b.aboutTitle.getText().toString());
        assertEquals(activity.getString(R.string.hakkındaDetay3), b.aboutDetail.getText().toString());
        assertEquals(View.VISIBLE, b.aboutPage.getVisibility());
        assertEquals(View.GONE, b.settingsList.getVisibility());
        b.backButton.performClick();
        assertEquals(View.GONE, b.aboutPage.getVisibility());
        assertEquals(View.VISIBLE, b.settingsList.getVisibility());
    }

    @Test
    public void linksOpenTheirAppOrElseTheWebPage() {
        ShadowEglDevice.setHdrExtensions(false);
        // checkActivities(true) makes starting an intent that nothing resolves fail, so a browser
        // handling http and https views is registered first.
        shadowOf(app()).checkActivities(true);
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Web");
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
        SettingsActivity activity = open();
        SettingsBinding b = activity.getBinding();

        // With neither link's app installed, each banner starts a plain web view with no component
        // or package, left to the browser.
        b.leftBanner.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNull(started.getComponent());
        assertEquals("http://instagram.com/sample_studio", started.getDataString());
        b.rightBanner.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertNull(started.getPackage());
        assertEquals("https://www.youtube.com/channel/UC0000000000000000000000/", started.getDataString());

        // Once apps for both links handle web views, the left banner targets its app's component
        // directly with an app-specific form of the address, and the right banner pins its intent
        // to its app's package.
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.activity.UrlHandlerActivity");
        pm.addActivityIfNotPresent(instagram);
        pm.addIntentFilterForActivity(instagram, web);
        ComponentName youtube = new ComponentName("com.google.android.youtube", "com.google.android.youtube.UrlActivity");
        pm.addActivityIfNotPresent(youtube);
        pm.addIntentFilterForActivity(youtube, web);
        b.leftBanner.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(instagram, started.getComponent());
        assertEquals("http://instagram.com/_u/sample_studio", started.getDataString());
        b.rightBanner.performClick();
        assertEquals("com.google.android.youtube", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void backStartsMainWithTheSameIntentAndRequestsABackupOncePerFifthDay() throws Exception {
        ShadowEglDevice.setHdrExtensions(false);
        // The default zone is JVM-wide, so it is saved here and restored in finally, or later
        // tests would see the shifted date.
        TimeZone zone = TimeZone.getDefault();
        try {
            // A zone whose date today is a fifth day of the month (5, 10, ... 30).
            int shift = 0;
            // Each step moves the raw offset one more day ahead until the local day of month is a
            // multiple of 5; if today is the 7th, shift ends at 3 and the date reads the 10th.
            while (Calendar.getInstance(new SimpleTimeZone(shift * 86_400_000, "D")).get(Calendar.DAY_OF_MONTH) % 5 != 0) {
                shift++;
            }
            TimeZone.setDefault(new SimpleTimeZone(shift * 86_400_000, "D"));
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            Intent intent = viewIntent();
            SettingsActivity activity = open(intent);
            // The info button acts as back: it must start MainActivity with the action, data and
            // type the screen was opened with, and finish the screen.
            activity.getBinding().infoButton.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(intent.getData(), started.getData());
            assertEquals("video/mp4", started.getType());
            assertTrue(activity.isFinishing());
            // BackupManager is built only to read the shadow's data-changed count; on a fifth day
            // the screen must request one backup and store the day.
            BackupManager backup = new BackupManager(app());
            assertEquals(1, shadowOf(backup).getDataChangedCount());
            assertEquals(day, prefs().getInt("g\u00fcnl\u00fck", 0));

            // Opening again on the same day, with that day stored, must not request a second
            // backup.
            open(intent).getBinding().infoButton.performClick();
            assertEquals(1, shadowOf(backup).getDataChangedCount());

            // The next day is no fifth day: no backup is requested.
            TimeZone.setDefault(new SimpleTimeZone((shift + 1) * 86_400_000, "D"));
            // Removing the stored day leaves the date rule alone to decide, and the count must
            // stay at 1.
            prefs().edit().remove("g\u00fcnl\u00fck").commit();
            open(intent).getBinding().infoButton.performClick();
            assertEquals(1, shadowOf(backup).getDataChangedCount());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void calibrationSwitchRewritesTheLaunchIntentAndRestoresIt() throws Exception {
        ShadowEglDevice.setHdrExtensions(true);
        Screens.reportHdr10();
        Intent intent = viewIntent();
        SettingsActivity activity = open(intent);
        SettingsBinding b = activity.getBinding();
        // Turning calibration on stores kalib and swaps the screen's own intent for a bare
        // ACTION_MAIN with no data or type; turning it off must restore the original, which the
        // info button then relaunches MainActivity with.
        b.salterKalib.performClick();
        assertTrue(prefs().getBoolean("kalib", false));
        assertEquals(Intent.ACTION_MAIN, activity.getIntent().getAction());
        assertNull(activity.getIntent().getData());
        assertNull(activity.getIntent().getType());
        b.salterKalib.performClick();
        assertFalse(prefs().getBoolean("kalib", true));
        b.infoButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(intent.getData(), started.getData());
        assertEquals("video/mp4", started.getType());
    }

    @Test
    public void optionsFieldShowsTheStoredTextAndStoresWhatIsTyped() {
        ShadowEglDevice.setHdrExtensions(false);
        // The stored option text appears in the field and sets hq at the next start; typing
        // replaces it with no further action, giving sharpen, noise and anyEffect but no hq.
        prefs().edit().putString("se\u00e7enek", "hq").commit();
        SettingsBinding b = open().getBinding();
        assertEquals("hq", b.valueInput.getText().toString());
        assertTrue(nextStart().hq);
        b.valueInput.setText("sharpen noise");
        VideoSettings next = nextStart();
        assertTrue(next.sharpen && next.noise && next.anyEffect);
        assertFalse(next.hq);
    }
}
