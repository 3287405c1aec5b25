/*
 * Runs the calibration screen under Robolectric and tests the backup and restore buttons end to
 * end. A backup is written as a document and found through the media store, settings are then
 * changed, and the restore flow is driven by answering the document picker. Both tests read the
 * preferences file returned by selection(), where slider and toggle state is kept, so assertions
 * compare stored values directly. The second test covers the failure paths: a partly bad file, a
 * cancelled pick, and a media store that creates no document.
 */
package com.bistarma.hdrvideo;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.hdr.controls.OrientationLayoutController;
import device.ShadowEglDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings backup to an XML document and restore from a picked one, through the calibration panel's buttons. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static SharedPreferences selection() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("seçim_dosya", Context.MODE_PRIVATE);
    }

    /** Starts in calibration mode, where the panel with the backup and restore buttons is built. */
    private static MainActivity startCalibrating() throws InterruptedException {
        ShadowEglDevice.setHdrExtensions(false);
        // commit() is used rather than apply() so the flag is written before the activity starts
        // and reads it.
        selection().edit().putBoolean("kalib", true).commit();
        return StartTest.startMain();
    }

    /** Clicks the restore button and answers the document picker with the given result. */
    private static void restore(MainActivity activity, int resultCode, Uri picked) {
        activity.controls().getLoadBackupButton().view.performClick();
        // The click must first show this prompt and then start the picker for a result, so both
        // are checked before the answer is fed back.
        assertEquals(activity.getString(R.string.yedekyolu), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertTrue(pick.intent.hasCategory(Intent.CATEGORY_OPENABLE));
        // A null picked URI sends no data intent at all, which is how the cancelled pick is
        // modelled.
        shadowOf(activity).receiveResult(pick.intent, resultCode, picked == null ? null : new Intent().setData(picked));
    }

    @Test
    public void backupThenChangeThenRestoreBringsTheValuesBack() throws Exception {
        MainActivity activity = startCalibrating();
        OrientationLayoutController controls = activity.controls();
        controls.getKelvinSlider().seekBar.setProgress(80);
        controls.getGammaSmallSlider().seekBar.setProgress(3);
        controls.getHistogramToggle().view.performClick();
        SharedPreferences prefs = selection();
        // The kelvin row at progress 80 stores 80 under this key; this is the value the restore
        // must bring back.
        assertEquals(80, prefs.getInt("cBembeyatrue", 0));

        controls.getSaveBackupButton().view.performClick();
        assertEquals(activity.getString(R.string.yedekbaşardıkoley), ShadowToast.getTextOfLatestToast());
        // Looks the backup up on the primary external volume by the prefix of its relative path.
        // Exactly one match shows that one save created one document.
        Uri files = MediaStore.Files.getContentUri("external_primary");
        Uri document;
        try (Cursor found = activity.getContentResolver().query(files, new String[] {"_id", "_display_name"},
                "relative_path LIKE ?", new String[] {"Documents/Lumen Viewer Backups%"}, null)) {
            assertEquals(1, found.getCount());
            found.moveToFirst();
            assertTrue(found.getString(1).startsWith("Lumen ViewerHDRBACKUP"));
            document = ContentUris.withAppendedId(files, found.getLong(0));
        }
        // Copied into a separate map, so the later slider changes, which write to the same
        // preferences, cannot alter this snapshot.
        Map<String, ?> backedUp = new HashMap<>(prefs.getAll());

        controls.getKelvinSlider().seekBar.setProgress(40);
        controls.getGammaSmallSlider().seekBar.setProgress(-5);
        controls.getHistogramToggle().view.performClick();
        assertEquals(40, prefs.getInt("cBembeyatrue", 0));

        restore(activity, Activity.RESULT_OK, document);
        // The expected texts are compared exactly, including the trailing space here and the
        // leading space in the damaged-file message.
        assertEquals("Backup restored successfully. ", ShadowToast.getTextOfLatestToast());
        // Every entry comes back, though the file holds one top-level element per entry.
        assertEquals(backedUp, prefs.getAll());
        assertEquals(80, prefs.getInt("cBembeyatrue", 0));
        // Gamma-small progress 3 was stored as 0.3 under gam1, so after the restore it must read
        // back within 1e-6.
        assertEquals(0.3f, prefs.getFloat("gam1", 0f), 1e-6f);
        assertTrue(prefs.getBoolean("histokratfalsetrue", false));
    }

    @Test
    public void damagedFileKeepsWhatWasReadACancelledPickRestoresNothingAndARefusedBackupFails() throws Exception {
        MainActivity activity = startCalibrating();
        File damaged = folder.newFile("damaged.xml");
        // Holds three entries in the one-element-per-entry form: the first is valid, the second
        // has an int that does not parse, and the third comes after the bad one.
        Files.write(damaged.toPath(), ("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>"
                + "<cBembeyatrue><int>77</int></cBembeyatrue><zirveVar><int>much</int></zirveVar><aug><float>2.0</float></aug>")
                .getBytes(StandardCharsets.UTF_8));
        restore(activity, Activity.RESULT_OK, Uri.fromFile(damaged));
        assertEquals(" Couldn't restore backup. Selected file is damaged or not compatible.", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = selection();
        // The entry read before the bad one stays stored, while aug, which follows it, is absent.
        // Reading stops at the first bad entry and keeps the entries before it.
        assertEquals(77, prefs.getInt("cBembeyatrue", 0));
        assertFalse(prefs.contains("aug"));

        restore(activity, Activity.RESULT_CANCELED, null);
        assertEquals("No file selected. Backup is not restored.", ShadowToast.getTextOfLatestToast());

        // A media store that makes no document for the backup.
        Robolectric.setupContentProvider(MediaOpenTest.Files.class, MediaStore.AUTHORITY);
        activity.controls().getSaveBackupButton().view.performClick();
        assertEquals(activity.getString(R.string.yedekolmadıneden), ShadowToast.getTextOfLatestToast());
    }
}
