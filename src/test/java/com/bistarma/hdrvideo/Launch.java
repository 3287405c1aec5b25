/*
 * Builds an intent from system properties (action, files, MIME type), optionally reports an HDR10
 * display, and starts MainActivity or SettingsActivity with all lifecycle steps run. For the main
 * screen it then runs the start chain and waits for layout. It draws the decor view into a bitmap,
 * writes it as a PNG, and prints the display and content sizes and every toast and dialog shown,
 * so a run shows what a user would see.
 */
package com.bistarma.hdrvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import device.ShadowEglDevice;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a phone would, and saves a picture of the screen. Not a test
 * of the suite (its name matches no test pattern); run it with
 * {@code mvn -q test -Dtest=Launch [-Daction=VIEW|SEND|SEND_MULTIPLE|MAIN] [-Dfile=a.mp4[,b.srt]]
 * [-Dtype=video/mp4] [-Dhdr=true] [-Dscreen=settings] [-Dpng=target/screen.png]}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        boolean settings = "settings".equals(System.getProperty("screen"));
        boolean hdr = Boolean.getBoolean("hdr");
        ShadowEglDevice.setHdrExtensions(hdr);
        if (hdr) {
            Screens.reportHdr10();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String action = System.getProperty("action", "MAIN");
        // The property is the short action name appended to the standard prefix, so
        // "SEND_MULTIPLE" gives android.intent.action.SEND_MULTIPLE.
        intent.setAction("android.intent.action." + action);
        String files = System.getProperty("file");
        if (files != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String name : files.split(",")) {
                // Relative names are made absolute so the file URIs do not depend on the working
                // directory.
                uris.add(Uri.fromFile(new File(name).getAbsoluteFile()));
            }
            // Without -Dtype, the MIME type is derived from the first file name.
            String type = System.getProperty("type", Screens.typeOf(files.split(",")[0]));
            intent.setType(type);
            // VIEW carries the first URI as data and SEND one stream extra. Any other action,
            // including MAIN and SEND_MULTIPLE, gets the full list.
            if (action.equals("VIEW")) {
                intent.setDataAndType(uris.get(0), type);
            } else if (action.equals("SEND")) {
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
        }
        Class<? extends Activity> screen = settings ? SettingsActivity.class : MainActivity.class;
        // A phone held in landscape; the system turns the display to the orientation that the manifest keeps the activity in.
        if ("land".equals(System.getProperty("orientation"))) {
            RuntimeEnvironment.setQualifiers("+land");
        }
        // When the manifest fixes the activity in portrait, "+port" overrides a requested
        // landscape, as a phone would turn the display.
        if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(
                RuntimeEnvironment.getApplication(), screen), 0).screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            RuntimeEnvironment.setQualifiers("+port");
        }
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // setup() runs the activity through create, start, resume and visible before it is
        // inspected.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        Activity activity = controller.get();
        if (!settings) {
            // Only MainActivity has the start chain and the content size, so the settings screen
            // skips this.
            Screens.runChain((MainActivity) activity);
            Screens.settle();
            System.out.println("display: " + activity.getResources().getDisplayMetrics().widthPixels + "x"
                    + activity.getResources().getDisplayMetrics().heightPixels);
            System.out.println("content: " + ((MainActivity) activity).contentWidth + "x" + ((MainActivity) activity).contentHeight);
        }
        // Runs pending main-thread work, such as layout, before the view is drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png")).getAbsoluteFile();
        // Creates target/ or whatever parent -Dpng names.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toast's text is read from a field of its shadow through ReflectionHelpers.
            System.out.println("toast: " + org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog without the standard message view prints an empty message.
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + (message == null ? "" : message.getText()));
        }
    }
}
