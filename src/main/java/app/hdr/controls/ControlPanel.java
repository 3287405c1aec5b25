/*
 * Binds the player's buttons, slider rows and profile spinner to one listener object and turns
 * each user action into changes on VideoSettings, SessionConfig and the hosting MainActivity.
 * Clicks, bar moves and spinner picks each arrive at one dispatch method, which finds the source
 * by comparing the view or SeekBar against the stored fields in a fixed if/else chain. Most slider
 * branches persist the value, derive a float for the render settings, then call stopPipeline and
 * requestRender(null), while others post a numbered PanelTask to a handler instead. Profile picks,
 * mode buttons and resets write many slider positions at once, either from fixed preset numbers or
 * from the per-space pairs through updateSliders. Color temperature changes recompute a white
 * point that recolors two swatch views, and the backup button writes the shared preferences out as
 * XML through MediaStore.
 */
package app.hdr.controls;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Xml;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.bistarma.hdrvideo.MainActivity;
import com.bistarma.hdrvideo.R;
import com.bistarma.hdrvideo.SettingsActivity;
import com.google.android.material.datepicker.TextJoin;

import common.GlDebug;
import app.player.BillingManager;
import app.player.GlRunnable;
import app.player.SessionConfig;
import app.player.SourceType;
import app.player.VideoSettings;
import app.motion.ColorGrader;
import player.HdrPlayer;
import kotlin.jvm.internal.Ref;
import app.sharpen.ToneMapRenderer;
import storage.ErrorDialogs;
import sync.SyncFence;
import ui.ViewUtils;
import util.MathUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.xmlpull.v1.XmlSerializer;

/**
 * One instance serves as the click listener, the SeekBar listener and the spinner listener for
 * every control handed to the constructor. Handlers tell the controls apart only by identity with
 * the fields below, so each field must keep the same view or bar it was given.
 */
public final class ControlPanel implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {
    public final ControlButton autoButton;
    public final ControlButton backupButton;
    public final ControlButton modeButton5;
    public final ControlButton modeButton6;
    public final ControlButton modeButton7;
    public final ControlButton presetButton;
    public final ControlButton presetButton2;
    public final ControlButton presetButton3;
    public final ControlButton noiseButton;
    public final ControlButton restoreButton;
    public final ControlButton zCommandButton;
    public final ControlButton zoneButton;
    /**
     * Entries 0 to 6 are the mode buttons that refreshButtons clears and toggles by selectedIndex;
     * entries 7 to 11 are the presets and the backup and restore buttons. The constructor reads up
     * to index 11, so the array needs at least 12 slots.
     */
    public final ControlButton[] extraButtons;
    public final ControlButton manualButton;
    public final ControlButton modeButton1;
    public final ControlButton modeButton2;
    public final ControlButton modeButton3;
    public final ControlButton modeButton4;
    public final ControlButton speedResetButton;
    public final ControlButton settingsButton;
    public final ControlButton paymentButton;
    public final ControlButton paymentSyncButton;
    public final ControlButton histogramButton;
    public final ControlButton resetGradeButton;
    public final ControlButton rotateButton;
    /**
     * The kelvin row through the level row come from the sliders array and keep single values in
     * SessionConfig counts such as golCount and parlakliCount; the rows from cctSlider on come
     * from colorSliders and keep a pair per color space, index 0 when wideSpace is set and 1
     * otherwise.
     */
    public final ProgressRow kelvinSlider;
    public final ProgressRow shadowSlider;
    public final ProgressRow highlightSlider;
    public final ProgressRow contrastLevelSlider;
    public final ProgressRow saturationSlider;
    public final ProgressRow peakSlider;
    public final ProgressRow speedSlider;
    public final ProgressRow levelSlider;
    public final ProgressRow cctSlider;
    public final ProgressRow parlakSlider;
    public final ProgressRow midSlider;
    public final ProgressRow gammaSlider;
    public final ProgressRow golSlider;
    public final ProgressRow sunSlider;
    public final ProgressRow bulSlider;
    public final ProgressRow tatminSlider;
    public final ProgressRow tonajSlider;
    public final ProgressRow doySlider;
    public final ProgressRow siySlider;
    public final ProgressRow sharpenSlider;
    public final ProgressRow histogramSlider;
    public final ProgressRow noiseSlider;
    public final ProgressRow gammaSliderLow;
    public final ProgressRow claheSlider;
    public final ProgressRow augSlider;
    public final ProgressRow localContrastSlider;
    public final ProgressRow volumeSlider;
    /**
     * May be null; every use checks for null first, and onItemSelected reads the current selection
     * from it rather than from its position argument.
     */
    public Spinner profileSpinner;
    public final MainActivity activity;
    public final VideoSettings settings;
    public final SessionConfig prefs;
    /**
     * Zero-based index of the chosen mode, one less than selectedMode after any mode click. It
     * indexes extraButtons, doyPairs, tonPairs and the grader's saturationBase and hueBase arrays,
     * so it has to stay within 0 to 6.
     */
    public int selectedIndex;
    public int selectedMode = 1;
    /**
     * True until the first updateSliders run; only that first run may replay the histogram button
     * click to apply a saved histokrat state.
     */
    public boolean initialized = true;
    /**
     * Lets the first onItemSelected call do nothing but clear this flag, so the initial spinner
     * selection does not rewrite the sliders with preset values.
     */
    public boolean firstSelection = true;
    /**
     * Red, green and blue xy chromaticities, the sRGB/BT.709 set; they stay fixed while whitePoint
     * moves with the color temperature.
     */
    public final float[] primaries = {0.64f, 0.33f, 0.3f, 0.6f, 0.15f, 0.06f};
    /**
     * Mutable xy pair. updateWhitePoint overwrites both entries and then builds a new rgbSpace
     * from this same array.
     */
    public final float[] whitePoint = {0.36811f, 0.36869f};
    /**
     * Passed to ColorSpace.Rgb as transfer functions; the Rgb constructor takes the OETF before
     * the EOTF, which is why oetf comes first in both calls.
     */
    public final TransferCurve eotf = new TransferCurve(0);
    public final TransferCurve oetf = new TransferCurve(1);
    /**
     * Replaced, never mutated, whenever the white point changes; it is the target space the swatch
     * colors are converted into.
     */
    public ColorSpace.Rgb rgbSpace;
    /**
     * Fixed source space: fixed sRGB gray levels go from here to XYZ and then into rgbSpace to
     * show the effect of the current white point.
     */
    public final ColorSpace colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);

    /**
     * Array slots map to fields by fixed index, so buttons needs at least 13 entries, sliders 8,
     * colorSliders 19 and extraButtons 12; a shorter array throws ArrayIndexOutOfBoundsException
     * here. Individual slots may be null, since every later use checks for null.
     */
    public ControlPanel(ProgressRow[] sliders, ControlButton[] buttons, ProgressRow[] colorSliders, ControlButton[] extraButtons,
            Spinner profileSpinner, MainActivity activity, VideoSettings settings, SessionConfig prefs) {
        this.extraButtons = extraButtons;
        this.profileSpinner = profileSpinner;
        this.activity = activity;
        this.settings = settings;
        this.prefs = prefs;
        autoButton = buttons[0];
        manualButton = buttons[1];
        zoneButton = buttons[2];
        speedResetButton = buttons[4];
        paymentButton = buttons[5];
        paymentSyncButton = buttons[6];
        settingsButton = buttons[7];
        resetGradeButton = buttons[8];
        histogramButton = buttons[9];
        zCommandButton = buttons[11];
        noiseButton = buttons[10];
        rotateButton = buttons[12];
        kelvinSlider = sliders[0];
        shadowSlider = sliders[1];
        highlightSlider = sliders[2];
        contrastLevelSlider = sliders[3];
        saturationSlider = sliders[4];
        peakSlider = sliders[5];
        speedSlider = sliders[6];
        levelSlider = sliders[7];
        cctSlider = colorSliders[0];
        parlakSlider = colorSliders[1];
        midSlider = colorSliders[2];
        gammaSlider = colorSliders[3];
        golSlider = colorSliders[4];
        sunSlider = colorSliders[5];
        bulSlider = colorSliders[6];
        tatminSlider = colorSliders[7];
        tonajSlider = colorSliders[8];
        doySlider = colorSliders[9];
        siySlider = colorSliders[10];
        sharpenSlider = colorSliders[11];
        histogramSlider = colorSliders[12];
        noiseSlider = colorSliders[13];
        gammaSliderLow = colorSliders[14];
        claheSlider = colorSliders[15];
        augSlider = colorSliders[16];
        localContrastSlider = colorSliders[17];
        volumeSlider = colorSliders[18];
        modeButton1 = extraButtons[0];
        modeButton2 = extraButtons[1];
        modeButton3 = extraButtons[2];
        modeButton4 = extraButtons[3];
        modeButton5 = extraButtons[4];
        modeButton6 = extraButtons[5];
        modeButton7 = extraButtons[6];
        presetButton = extraButtons[7];
        presetButton3 = extraButtons[8];
        presetButton2 = extraButtons[9];
        backupButton = extraButtons[10];
        restoreButton = extraButtons[11];
        // Null slots and buttons whose view is null are skipped; every other button, including
        // slots not stored in a field, gets this object as its click listener.
        for (ControlButton button : buttons) {
            if (button != null) {
                View buttonView = button.view;
                if (buttonView != null) {
                    buttonView.setOnClickListener(this);
                }
            }
        }
        // Each non-null row's SeekBar reports to onProgressChanged, which then matches it against
        // the slider fields.
        for (ProgressRow slider : sliders) {
            if (slider != null) {
                slider.seekBar.setOnSeekBarChangeListener(this);
            }
        }
        for (ControlButton button : this.extraButtons) {
            if (button != null) {
                View buttonView = button.view;
                if (buttonView != null) {
                    buttonView.setOnClickListener(this);
                }
            }
        }
        for (ProgressRow slider : colorSliders) {
            if (slider != null) {
                slider.seekBar.setOnSeekBarChangeListener(this);
            }
        }
        // Restores the saved profile before the item listener is attached, so this call itself
        // cannot reach onItemSelected.
        Spinner spinner = this.profileSpinner;
        if (spinner != null) {
            spinner.setSelection(this.prefs.profilCount);
        }
        Spinner listenerSpinner = this.profileSpinner;
        if (listenerSpinner != null) {
            listenerSpinner.setOnItemSelectedListener(this);
        }
        // Makes the noise toggle start out flipped when a positive noiseLevel is already stored;
        // at zero or below it keeps its initial state.
        if (this.settings.noiseLevel > 0.0f) {
            if (noiseButton != null) {
                noiseButton.toggle();
            }
        }
        // Reads the system setting string; when it is absent the result is null, and
        // Intrinsics.areEqual("true", null) is false, so no timer starts.
        String testLab = Settings.System.getString(this.activity.getContentResolver(), "firebase.test.lab");
        Ref.IntRef testRef = new Ref.IntRef();
        if (Intrinsics.areEqual("true", testLab)) {
            // Runs TestLabTask on a Timer thread every 7000 ms after a first delay of 2000 ms,
            // with one IntRef shared across every run so the task can keep a count between them.
            new Timer().scheduleAtFixedRate(new TestLabTask(this, testRef), 2000L, 7000L);
        }
        // Builds the starting rgbSpace from the initial whitePoint with a 0 to 1 range, so the
        // swatches have a space before any temperature change.
        this.rgbSpace = new ColorSpace.Rgb("srgb", this.primaries, this.whitePoint, this.oetf, this.eotf, 0.0f, 1.0f);
    }

    /**
     * Compares the clicked view with each button's view in order and runs only the first match. A
     * null button field gives null, and Intrinsics.areEqual with a non-null view and null is
     * false, so missing buttons never match.
     */
    @Override
    public void onClick(View view) {
        // Each mode button n sets selectedMode to n and selectedIndex to n - 1; modeButton3, for
        // example, gives mode 3 and index 2 before refreshButtons toggles that button and reloads
        // the rows for it.
        if (Intrinsics.areEqual(view, modeButton1 != null ? modeButton1.view : null)) {
            selectedMode = 1;
            selectedIndex = 0;
            refreshButtons();
        } else if (Intrinsics.areEqual(view, modeButton2 != null ? modeButton2.view : null)) {
            selectedMode = 2;
            selectedIndex = 1;
            refreshButtons();
        } else if (Intrinsics.areEqual(view, modeButton3 != null ? modeButton3.view : null)) {
            selectedMode = 3;
            selectedIndex = 2;
            refreshButtons();
        } else if (Intrinsics.areEqual(view, modeButton4 != null ? modeButton4.view : null)) {
            selectedMode = 4;
            selectedIndex = 3;
            refreshButtons();
        } else if (Intrinsics.areEqual(view, modeButton5 != null ? modeButton5.view : null)) {
            selectedMode = 5;
            selectedIndex = 4;
            refreshButtons();
        } else if (Intrinsics.areEqual(view, modeButton6 != null ? modeButton6.view : null)) {
            selectedMode = 6;
            selectedIndex = 5;
            refreshButtons();
        } else if (Intrinsics.areEqual(view, modeButton7 != null ? modeButton7.view : null)) {
            selectedMode = 7;
            selectedIndex = 6;
            refreshButtons();
        } else if (Intrinsics.areEqual(view, presetButton != null ? presetButton.view : null)) {
            // Writes fixed positions: cct 65 reads as 6500 K in the cct handler, which multiplies
            // by 100, and parlak and mid get 1500, which the handlers label as 1500 / 1500 = 1.00
            // outside lowQuality. A null mid row ends the handler early, after the other two are
            // set.
            ProgressRow cctRow = cctSlider;
            if (cctRow != null) {
                cctRow.setProgress(65);
            }
            ProgressRow parlakRow = parlakSlider;
            if (parlakRow != null) {
                parlakRow.setProgress(1500);
            }
            ProgressRow midRow = midSlider;
            if (midRow == null) {
                return;
            }
            midRow.setProgress(1500);
            return;
        } else if (Intrinsics.areEqual(view, presetButton2 != null ? presetButton2.view : null)) {
            // Sets the gamma, gol, sun, bul, tatmin, tonaj, doy and siy rows to 0 one by one; as
            // in the other preset, a null final row returns without further work.
            ProgressRow gammaRow = gammaSlider;
            if (gammaRow != null) {
                gammaRow.setProgress(0);
            }
            ProgressRow golRow = golSlider;
            if (golRow != null) {
                golRow.setProgress(0);
            }
            ProgressRow sunRow = sunSlider;
            if (sunRow != null) {
                sunRow.setProgress(0);
            }
            ProgressRow bulRow = bulSlider;
            if (bulRow != null) {
                bulRow.setProgress(0);
            }
            ProgressRow tatminRow = tatminSlider;
            if (tatminRow != null) {
                tatminRow.setProgress(0);
            }
            ProgressRow tonajRow = tonajSlider;
            if (tonajRow != null) {
                tonajRow.setProgress(0);
            }
            ProgressRow doyRow = doySlider;
            if (doyRow != null) {
                doyRow.setProgress(0);
            }
            ProgressRow siyRow = siySlider;
            if (siyRow == null) {
                return;
            }
            siyRow.setProgress(0);
            return;
        } else if (Intrinsics.areEqual(view, presetButton3 != null ? presetButton3.view : null)) {
            // Stores "kalib" as false in the selection file and restarts the activity with the
            // MAIN action, so the new instance is built under that stored flag.
            VideoSettings pr = prefs.prefs;
            ErrorDialogs.putBoolean(prefs.activity, "kalib", Boolean.FALSE, pr.selectionFile);
            activity.getIntent().setAction("android.intent.action.MAIN");
            activity.recreate();
        } else if (Intrinsics.areEqual(view, backupButton != null ? backupButton.view : null)) {
            // The writer supplies the context, the legacy path and the two file descriptors that
            // the backup code below uses.
            BackupWriter backupWriter = new BackupWriter(activity);
            activity.siyState();
            // Display name is the fixed prefix followed by the current local time in
            // yyyy_MM_dd_HH_mm_ss form, so each backup gets its own name down to the second.
            String fileName = TextJoin.concat("Lumen ViewerHDRBACKUP",
                    new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date()));
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName);
            values.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension("xml"));
            try {
                String volumeName;
                // On API 29 and later the file goes into a folder under Documents through
                // relative_path, with is_pending 0, on the external_primary volume; earlier
                // versions need preparePath to fill legacyPath and store it in the _data column on
                // the external volume.
                if (Build.VERSION.SDK_INT >= 29) {
                    values.put("relative_path", Environment.DIRECTORY_DOCUMENTS + File.separator + "Lumen Viewer Backups");
                    values.put("is_pending", Integer.valueOf(0));
                    volumeName = "external_primary";
                } else {
                    backupWriter.preparePath();
                    values.put("_data", (String) backupWriter.legacyPath);
                    volumeName = "external";
                }
                // ContentResolver.insert returns null when the row cannot be created; that case
                // throws FileNotFoundException, which the outer catch turns into the failure
                // toast.
                Uri contentUri = MediaStore.Files.getContentUri(volumeName);
                Uri uri = ((Context) backupWriter.context).getContentResolver().insert(contentUri, values);
                if (uri != null) {
                    OutputStream stream = ((Context) backupWriter.context).getContentResolver().openOutputStream(uri);
                    Throwable failure = null;
                    try {
                        Context context = (Context) backupWriter.context;
                        // The preferences file read here is the one whose entries become the
                        // backup, read whole through getAll.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("se\u00e7im_dosya", 0);
                        Map<String, ?> all = sharedPreferences.getAll();
                        XmlSerializer serializer = Xml.newSerializer();
                        StringWriter writer = new StringWriter();
                        serializer.setOutput(writer);
                        serializer.startDocument("UTF-8", Boolean.TRUE);
                        if (all != null) {
                            // Each entry becomes a key element wrapping a type element with the
                            // value's string form; an int entry "profil" holding 3 is written as
                            // <profil><int>3</int></profil>. Entry order follows the map returned
                            // by getAll.
                            for (Map.Entry<String, ?> entry : all.entrySet()) {
                                String key = (String) entry.getKey();
                                Object value = entry.getValue();
                                serializer.startTag(null, key);
                                String type;
                                if (value instanceof String) {
                                    type = "string";
                                } else if (value instanceof Boolean) {
                                    type = "bool";
                                } else if (value instanceof Integer) {
                                    type = "int";
                                } else if (value instanceof Float) {
                                    type = "float";
                                } else if (value instanceof Long) {
                                    type = "long";
                                } else {
                                    type = "none";
                                }
                                serializer.startTag(null, type);
                                serializer.text(String.valueOf(value));
                                serializer.endTag(null, type);
                                serializer.endTag(null, key);
                            }
                        }
                        // The whole XML is built in a StringWriter first and only then encoded as
                        // UTF-8 and written to the stream in one write call.
                        serializer.endDocument();
                        serializer.flush();
                        String xml = writer.toString();
                        if (stream != null) {
                            byte[] bytes = xml.getBytes(Charsets.UTF_8);
                            stream.write(bytes);
                        }
                        if (stream != null) {
                            stream.close();
                        }
                        // Closes the writer's input and output descriptors on API 29 and later,
                        // skipping each one that is null.
                        if (Build.VERSION.SDK_INT >= 29) {
                            ParcelFileDescriptor inputDescriptor = (ParcelFileDescriptor) backupWriter.inputDescriptor;
                            if (inputDescriptor != null) {
                                inputDescriptor.close();
                            }
                            ParcelFileDescriptor outputDescriptor = (ParcelFileDescriptor) backupWriter.outputDescriptor;
                            if (outputDescriptor != null) {
                                outputDescriptor.close();
                            }
                        }
                    } catch (Throwable t) {
                        // Keeps the thrown error and rethrows it so GlDebug.closeFinally receives
                        // the stream together with the failure that ended the block.
                        failure = t;
                        throw t;
                    } finally {
                        GlDebug.closeFinally(stream, failure);
                    }
                } else {
                    throw new FileNotFoundException(fileName);
                }
                // Reached only when the stream block finished without throwing; any Exception from
                // insert, open, write or close goes to the catch below instead.
                Context context = (Context) backupWriter.context;
                String message = context.getString(R.string.yedekbaşardıkoley);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Context context = (Context) backupWriter.context;
                String message = context.getString(Build.VERSION.SDK_INT >= 29
                        ? R.string.yedekolmadıneden
                        : R.string.yedekolmadıizinsizgiriş);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        } else if (Intrinsics.areEqual(view, restoreButton != null ? restoreButton.view : null)) {
            // Asks the system document picker for one openable file with the MIME type the
            // platform maps to the xml extension.
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension("xml"));
            String hint = activity.getString(R.string.yedekyolu);
            Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
            // The hint toast is shown first; the launcher then starts the picker, and the result
            // arrives through the activity's restoreLauncher callback.
            ActivityResultLauncher<Intent> launcher = activity.restoreLauncher;
            if (launcher != null) {
                launcher.launch(intent);
            }
            // A null launcher means no picker was started, so the user gets a second, error toast.
            if (activity.restoreLauncher == null) {
                String error = activity.getString(R.string.yedekhataahbe);
                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            }
        } else if (Intrinsics.areEqual(view, autoButton != null ? autoButton.view : null)) {
            // Toggles the auto button and sets prefs.flag before the sliders are reloaded from the
            // stored values.
            if (autoButton != null) {
                autoButton.toggle();
            }
            prefs.flag = true;
            // With the kelvin bar's listener removed, any callback that reloading its position
            // would raise does not reach onProgressChanged; setKelvin then runs once directly with
            // the stored bembeyaCount, and the listener is attached again.
            ProgressRow kelvinRow = this.kelvinSlider;
            if (kelvinRow != null) {
                kelvinRow.seekBar.setOnSeekBarChangeListener(null);
            }
            updateSliders();
            setKelvin(this.prefs.bembeyaCount);
            if (kelvinRow != null) {
                kelvinRow.seekBar.setOnSeekBarChangeListener(this);
            }
            this.activity.setHdrEnabled(false);
            // surfaceBusy keeps a second click from building another surface while this block
            // runs; it is set back to false only after the GL task is posted.
            if (!this.activity.surfaceBusy) {
                this.activity.surfaceBusy = true;
                // The fence is created here and begun just before the GL task is posted, so the
                // task gets a fence that is already started.
                SyncFence fence = new SyncFence("x");
                // Closes the render gate before the new surface is added.
                this.activity.renderGate.open = false;
                // The overlay host adds a SurfaceView under the binding's surfaceParent, placed
                // relative to the two anchors of the controls view, and the result is stored on
                // the activity along with its holder.
                SurfaceView surfaceView = (SurfaceView) this.activity.overlayHost.addViewAt(this.activity, this.activity.binding().surfaceParent, this.activity.overlayHost.getTypeSurface(), this.activity.controlsView().anchorA,
                        this.activity.controlsView().anchorB, 8388693);
                this.activity.surfaceView = surfaceView;
                SurfaceHolder holder = surfaceView != null ? surfaceView.getHolder() : null;
                this.activity.surfaceHolder = holder;
                if (holder != null) {
                    // The surface buffer is fixed at 1 × 1 pixels no matter how big the view is
                    // laid out.
                    holder.setFixedSize(1, 1);
                }
                SurfaceHolder callbackHolder = activity.surfaceHolder;
                if (callbackHolder != null) {
                    // The activity receives the surface lifecycle callbacks; the holder format is
                    // set after the callback is added.
                    callbackHolder.addCallback((SurfaceHolder.Callback) activity);
                }
                SurfaceHolder formatHolder = activity.surfaceHolder;
                if (formatHolder != null) {
                    formatHolder.setFormat(43);
                }
                SurfaceHolder surfaceHolder = this.activity.surfaceHolder;
                // Stores the holder's Surface on the activity, or null when there is no holder.
                this.activity.surface = surfaceHolder != null ? surfaceHolder.getSurface() : null;
                fence.begin();
                Handler handler = this.activity.hdrHandler;
                if (handler != null) {
                    // The GL task runs on the hdrHandler thread with the fence, the activity and
                    // the code 3.
                    handler.post(new GlRunnable(fence, activity, 3));
                } else {
                    // A null hdrHandler throws at once, so the code after this branch does not
                    // run.
                    Intrinsics.throwUninitializedPropertyAccessException("hdrHandler");
                    return;
                }
                this.activity.surfaceBusy = false;
            }
            // Runs even when surfaceBusy skipped the block above.
            activity.controlsView().applyOutputLevel();
        } else if (Intrinsics.areEqual(view, manualButton != null ? manualButton.view : null)) {
            // Marks a pending restart and moves the rotation one step, then posts PanelTask 6 to
            // the UI handler.
            this.settings.pendingRestart = true;
            // Cycle: -270 goes to -180, -180 to -90, -90 to 0 and 0 to -270; any other value
            // resets to 0. frameCount gets the same number as rotation.
            int next = settings.rotation == -270 ? -180 : settings.rotation == -180 ? -90 : settings.rotation == -90 ? 0 : settings.rotation == 0 ? -270 : 0;
            this.settings.rotation = next;
            this.settings.frameCount = next;
            activity.uiHandler().post(new PanelTask(this, 6));
        } else if (Intrinsics.areEqual(view, zoneButton != null ? zoneButton.view : null)) {
            // Toggles the zone button and shows or hides one overlay: zone2 while
            // settings.calibrate is set, zone1 otherwise. Showing brings it to the front first so
            // it draws above sibling views.
            if (zoneButton != null) {
                zoneButton.toggle();
            }
            if (zoneButton != null && zoneButton.checked) {
                if (!settings.calibrate) {
                    activity.binding().zone1.bringToFront();
                    ViewUtils.show(activity.binding().zone1);
                } else {
                    activity.binding().zone2.bringToFront();
                    ViewUtils.show(activity.binding().zone2);
                }
            } else {
                if (!settings.calibrate) {
                    ViewUtils.hide(activity.binding().zone1);
                } else {
                    ViewUtils.hide(activity.binding().zone2);
                }
            }
        } else if (Intrinsics.areEqual(view, zCommandButton != null ? zCommandButton.view : null)) {
            // Same toggle pattern for the zoneCmd overlay, which does not depend on calibrate.
            if (zCommandButton != null) {
                zCommandButton.toggle();
            }
            if (zCommandButton != null && zCommandButton.checked) {
                activity.binding().zoneCmd.bringToFront();
                ViewUtils.show(activity.binding().zoneCmd);
            } else {
                ViewUtils.hide(activity.binding().zoneCmd);
            }
        } else if (Intrinsics.areEqual(view, speedResetButton != null ? speedResetButton.view : null)) {
            // Position 100 is playback speed 1.00x in the speed handler, which divides by 100.
            ProgressRow resetRow = speedSlider;
            if (resetRow == null) return;
            resetRow.setProgress(100);
        } else if (Intrinsics.areEqual(view, resetGradeButton != null ? resetGradeButton.view : null)) {
            // In lowQuality the reset re-applies the current spinner profile instead, since
            // onItemSelected takes the profile from the spinner and ignores the 0 passed here.
            if (settings.lowQuality) {
                onItemSelected(this.profileSpinner, null, 0, 0L);
                return;
            }
            // Outside lowQuality the shadow, highlight and contrast rows go to 0, and the peak and
            // level rows to 1500.
            ProgressRow hueRow = this.shadowSlider;
            if (hueRow != null) {
                hueRow.setProgress(0);
            }
            ProgressRow greenRow = this.highlightSlider;
            if (greenRow != null) {
                greenRow.setProgress(0);
            }
            ProgressRow bulbRow = this.contrastLevelSlider;
            if (bulbRow != null) {
                bulbRow.setProgress(0);
            }
            boolean wide = this.settings.wideSpace;
            ProgressRow brightRow = this.saturationSlider;
            if (brightRow != null) {
                // Saturation returns to the stored doyy value for the current space rather than to
                // a constant.
                brightRow.setProgress(wide ? this.prefs.doyyPairs[0] : this.prefs.doyyPairs[1]);
            }
            ProgressRow peakRow = this.peakSlider;
            if (peakRow != null) {
                peakRow.setProgress(1500);
            }
            ProgressRow levelRow = this.levelSlider;
            if (levelRow != null) {
                levelRow.setProgress(1500);
            }
            // This branch only runs outside lowQuality, so the lowQuality test here always takes
            // the defaultTemperature side.
            if (this.kelvinSlider != null) {
                int kelvinValue = settings.lowQuality ? (wide ? prefs.bembeyaPairs[0] : prefs.bembeyaPairs[1]) : settings.defaultTemperature;
                this.kelvinSlider.setProgress(kelvinValue);
            }
            // HDR is turned off after the reset.
            this.activity.setHdrEnabled(false);
        } else if (Intrinsics.areEqual(view, histogramButton != null ? histogramButton.view : null)) {
            // Toggles the histogram button and stores its new checked state in prefs.histokrat and
            // in the selection file.
            if (histogramButton != null) {
                histogramButton.toggle();
            }
            boolean checked = histogramButton != null && histogramButton.checked;
            prefs.histokrat = checked;
            VideoSettings pr = prefs.prefs;
            // The key gets the string forms of autoHdr and wideSpace appended, so each combination
            // of the two keeps its own saved state.
            ErrorDialogs.putBoolean(prefs.activity, "histokrat" + pr.autoHdr + pr.wideSpace, checked, pr.selectionFile);
            try {
                // Applies the state to the tone mapper and clears its rangeValid flag; any
                // exception here is logged and printed, and PanelTask 7 is posted either way.
                ToneMapRenderer preProcessor = activity.toneMapper;
                if (preProcessor != null) {
                    preProcessor.preprocess = this.prefs.histokrat;
                }
                if (preProcessor != null) {
                    preProcessor.rangeValid = false;
                }
            } catch (Exception e) {
                GlDebug.logError("möö stacktrace");
                e.printStackTrace();
            }
            activity.mainHandler().post(new PanelTask(this, 7));
        } else if (Intrinsics.areEqual(view, noiseButton != null ? noiseButton.view : null)) {
            if (noiseButton != null) {
                noiseButton.toggle();
            }
            // Turning the toggle on keeps the current noiseLevel; turning it off sets it to 0.
            // PanelTask 8 is posted either way.
            this.settings.noiseLevel = noiseButton != null && noiseButton.checked ? this.settings.noiseLevel : 0.0f;
            activity.mainHandler().post(new PanelTask(this, 8));
        } else if (Intrinsics.areEqual(view, rotateButton != null ? rotateButton.view : null)) {
            // activity.rotation cycles 0, 1, 2. Step 0 swaps the A width and height, step 1 uses
            // them as they are, and step 2 switches to the B size.
            activity.rotation = (activity.rotation + 1) % 3;
            int rw = activity.widthA;
            int rh = activity.heightA;
            switch (activity.rotation) {
                case 0 -> activity.setSize(rh, rw);
                case 1 -> activity.setSize(rw, rh);
                default -> activity.setSize(activity.widthB, activity.heightB);
            }
        } else if (Intrinsics.areEqual(view, paymentButton != null ? paymentButton.view : null)) {
            // A null billing manager throws UninitializedPropertyAccessException naming the
            // property, so the click fails at once.
            BillingManager billing = activity.billing;
            if (billing != null) {
                billing.launchBillingFlow();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ödeme");
            }
        } else if (Intrinsics.areEqual(view, paymentSyncButton != null ? paymentSyncButton.view : null)) {
            BillingManager billing = activity.billing;
            if (billing != null) {
                billing.queryPurchasesAndRestore();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ödeme");
            }
        } else if (Intrinsics.areEqual(view, settingsButton != null ? settingsButton.view : null)) {
            // Starts the settings screen with the same data, type and action as the intent that
            // opened this activity.
            Intent settingsIntent = new Intent(activity, SettingsActivity.class);
            settingsIntent.setDataAndType(activity.getIntent().getData(), activity.getIntent().getType());
            settingsIntent.setAction(activity.getIntent().getAction());
            activity.startActivity(settingsIntent);
        }
    }

    /**
     * Only reacts to the profile spinner. After the first call it saves the selection as
     * profilCount and under "profil", greys the displayed item and writes the preset positions for
     * that profile.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (Intrinsics.areEqual(parent, this.profileSpinner)) {
            Spinner spinner = this.profileSpinner;
            // The first call after construction skips the presets; the flag is cleared at the end
            // of every matching call.
            if (spinner != null && !this.firstSelection) {
                int selected = spinner.getSelectedItemPosition();
                SessionConfig prefs = this.prefs;
                prefs.profilCount = selected;
                prefs.putStateInt("profil", selected);
                // For a Spinner, child 0 is the view showing the current selection; it is given a
                // light grey text color.
                TextView firstItem = (TextView) spinner.getChildAt(0);
                if (firstItem != null) {
                    firstItem.setTextColor(Color.rgb(200, 200, 199));
                }
                // Runs before the rows change, so the output level is computed from the kernel
                // weights as they were before this profile.
                applyOutputLevel();
                VideoSettings settings = this.settings;
                ProgressRow hueRow = this.shadowSlider;
                ProgressRow greenRow = this.highlightSlider;
                ProgressRow bulbRow = this.contrastLevelSlider;
                ProgressRow brightRow = this.saturationSlider;
                ProgressRow peakRow = this.peakSlider;
                ProgressRow levelRow = this.levelSlider;
                ProgressRow kelvinRow = this.kelvinSlider;
                // In every profile, sdrMode picks between two presets per row. Saturation starts
                // from the doyy value of the current space (index 0 wide, 1 otherwise) plus a
                // per-profile offset.
                if (selected == 0) {
                    // Profile 0 without sdrMode: shadow 6, highlight 8, contrast 0, saturation
                    // doyy, peak 1450, level 775; with sdrMode: 0, 0, 0, doyy + 4, 1764 and 0. If
                    // doyyPairs[0] holds 12 with wideSpace set, saturation is 12 or 16.
                    settings.profileGain = 1.0f;
                    if (hueRow != null) {
                        hueRow.setProgress(!settings.sdrMode ? 6 : 0);
                    }
                    if (greenRow != null) {
                        greenRow.setProgress(!settings.sdrMode ? 8 : 0);
                    }
                    if (bulbRow != null) {
                        bulbRow.setProgress(0);
                    }
                    if (brightRow != null) {
                        brightRow.setProgress(!settings.sdrMode
                                ? (settings.wideSpace ? prefs.doyyPairs[0] : prefs.doyyPairs[1]).intValue()
                                : (settings.wideSpace ? prefs.doyyPairs[0] : prefs.doyyPairs[1]).intValue() + 4);
                    }
                    if (peakRow != null) {
                        peakRow.setProgress(!settings.sdrMode ? 1450 : 1764);
                    }
                    if (levelRow != null) {
                        levelRow.setProgress(!settings.sdrMode ? 775 : 0);
                    }
                    if (kelvinRow != null) {
                        // The kelvin row gets the stored bembeya pair for the current space in
                        // lowQuality and defaultTemperature otherwise; profiles 0 to 6 all use
                        // this same rule.
                        kelvinRow.setProgress(settings.lowQuality ? (settings.wideSpace ? prefs.bembeyaPairs[0] : prefs.bembeyaPairs[1]).intValue() : settings.defaultTemperature);
                    }
                    activity.setHdrEnabled(false);
                } else if (selected == 1) {
                    // Profile 1 uses the doyy value unchanged for saturation in both modes, and
                    // level 912 or 1000.
                    settings.profileGain = 1.0f;
                    if (hueRow != null) {
                        hueRow.setProgress(!settings.sdrMode ? 0 : 3);
                    }
                    if (greenRow != null) {
                        greenRow.setProgress(!settings.sdrMode ? 6 : 0);
                    }
                    if (bulbRow != null) {
                        bulbRow.setProgress(0);
                    }
                    if (brightRow != null) {
                        brightRow.setProgress(settings.wideSpace ? prefs.doyyPairs[0] : prefs.doyyPairs[1]);
                    }
                    if (peakRow != null) {
                        peakRow.setProgress(!settings.sdrMode ? 1450 : 1764);
                    }
                    if (levelRow != null) {
                        levelRow.setProgress(!settings.sdrMode ? 912 : 1000);
                    }
                    if (kelvinRow != null) {
                        kelvinRow.setProgress(settings.lowQuality ? (settings.wideSpace ? prefs.bembeyaPairs[0] : prefs.bembeyaPairs[1]).intValue() : settings.defaultTemperature);
                    }
                    activity.setHdrEnabled(false);
                } else if (selected == 2) {
                    // Profiles 2 and 3 lower saturation by 2 and 3 in sdrMode and raise the level
                    // row, to 1050/2000 and 1400/3000.
                    settings.profileGain = 1.0f;
                    if (hueRow != null) {
                        hueRow.setProgress(0);
                    }
                    if (greenRow != null) {
                        greenRow.setProgress(!settings.sdrMode ? 4 : 0);
                    }
                    if (bulbRow != null) {
                        bulbRow.setProgress(0);
                    }
                    if (brightRow != null) {
                        brightRow.setProgress(!settings.sdrMode
                                ? (settings.wideSpace ? prefs.doyyPairs[0] : prefs.doyyPairs[1]).intValue()
                                : (settings.wideSpace ? prefs.doyyPairs[0] : prefs.doyyPairs[1]).intValue() - 2);
                    }
                    if (peakRow != null) {
                        peakRow.setProgress(!settings.sdrMode ? 1450 : 1764);
                    }
                    if (levelRow != null) {
                        levelRow.setProgress(!settings.sdrMode ? 1050 : 2000);
                    }
                    if (kelvinRow != null) {
                        kelvinRow.setProgress(settings.lowQuality ? (settings.wideSpace ? prefs.bembeyaPairs[0] : prefs.bembeyaPairs[1]).intValue() : settings.defaultTemperature);
                    }
                    activity.setHdrEnabled(false);
                } else if (selected == 3) {
                    settings.profileGain = 1.0f;
                    if (hueRow != null) {
                        hueRow.setProgress(0);
                    }
                    if (greenRow != null) {
                        greenRow.setProgress(0);
                    }
                    if (bulbRow != null) {
                        bulbRow.setProgress(0);
                    }
                    if (brightRow != null) {
                        brightRow.setProgress(!settings.sdrMode
                                ? (settings.wideSpace ? prefs.doyyPairs[0] : prefs.doyyPairs[1]).intValue()
                                : (settings.wideSpace ? prefs.doyyPairs[0] : prefs.doyyPairs[1]).intValue() - 3);
                    }
                    if (peakRow != null) {
                        peakRow.setProgress(!settings.sdrMode ? 1450 : 1764);
                    }
                    if (levelRow != null) {
                        levelRow.setProgress(!settings.sdrMode ? 1400 : 3000);
                    }
                    if (kelvinRow != null) {
                        kelvinRow.setProgress(settings.lowQuality ? (settings.wideSpace ? prefs.bembeyaPairs[0] : prefs.bembeyaPairs[1]).intValue() : settings.defaultTemperature);
                    }
                    activity.setHdrEnabled(false);
                } else if (selected == 4) {
                    // Profile 4 scales profileGain down to 0.7692308 and uses small negative
                    // shadow, highlight and contrast values.
                    settings.profileGain = 0.7692308f;
                    if (hueRow != null) {
                        hueRow.setProgress(!settings.sdrMode ? -1 : -2);
                    }
                    if (greenRow != null) {
                        greenRow.setProgress(!settings.sdrMode ? -2 : 0);
                    }
                    if (bulbRow != null) {
                        bulbRow.setProgress(!settings.sdrMode ? -1 : 0);
                    }
                    if (brightRow != null) {
                        brightRow.setProgress((settings.wideSpace ? prefs.doyyPairs[0] : prefs.doyyPairs[1]).intValue() + (settings.sdrMode ? -2 : 0));
                    }
                    if (peakRow != null) {
                        peakRow.setProgress(!settings.sdrMode ? 1450 : 1764);
                    }
                    if (levelRow != null) {
                        levelRow.setProgress(!settings.sdrMode ? 2000 : 2700);
                    }
                    if (kelvinRow != null) {
                        kelvinRow.setProgress(settings.lowQuality ? (settings.wideSpace ? prefs.bembeyaPairs[0] : prefs.bembeyaPairs[1]).intValue() : settings.defaultTemperature);
                    }
                    activity.setHdrEnabled(false);
                } else if (selected == 5) {
                    // Profile 5 halves profileGain, uses its own peak and level presets and is the
                    // only profile that enables HDR.
                    settings.profileGain = 0.5f;
                    if (hueRow != null) {
                        hueRow.setProgress(!settings.sdrMode ? 8 : 6);
                    }
                    if (greenRow != null) {
                        greenRow.setProgress(!settings.sdrMode ? 0 : -2);
                    }
                    if (bulbRow != null) {
                        bulbRow.setProgress(!settings.sdrMode ? -2 : 1);
                    }
                    if (brightRow != null) {
                        brightRow.setProgress((settings.wideSpace ? prefs.doyyPairs[0] : prefs.doyyPairs[1]).intValue() + (settings.sdrMode ? -2 : 0));
                    }
                    if (peakRow != null) {
                        peakRow.setProgress(!settings.sdrMode ? 500 : 1550);
                    }
                    if (levelRow != null) {
                        levelRow.setProgress(!settings.sdrMode ? 1450 : 800);
                    }
                    if (kelvinRow != null) {
                        kelvinRow.setProgress(settings.lowQuality ? (settings.wideSpace ? prefs.bembeyaPairs[0].intValue() : prefs.bembeyaPairs[1].intValue()) : settings.defaultTemperature);
                    }
                    activity.setHdrEnabled(true);
                } else if (selected == 6) {
                    // Profile 6 has no fixed presets: it loads the stored gol, gun and bul pairs
                    // into the shadow, highlight and contrast rows, and in lowQuality the stored
                    // parlakli pairs into peak and level, which otherwise get 1500.
                    settings.profileGain = 1.0f;
                    if (hueRow != null) {
                        hueRow.setProgress(settings.wideSpace ? prefs.golPairs[0] : prefs.golPairs[1]);
                    }
                    if (greenRow != null) {
                        greenRow.setProgress(settings.wideSpace ? prefs.gunPairs[0] : prefs.gunPairs[1]);
                    }
                    if (bulbRow != null) {
                        bulbRow.setProgress(settings.wideSpace ? prefs.bulPairs[0] : prefs.bulPairs[1]);
                    }
                    if (brightRow != null) {
                        brightRow.setProgress((settings.wideSpace ? prefs.doyyPairs[0] : prefs.doyyPairs[1]).intValue() + (settings.sdrMode ? -4 : 0));
                    }
                    if (peakRow != null) {
                        peakRow.setProgress(settings.lowQuality ? (settings.wideSpace ? prefs.parlakliPairs[0] : prefs.parlakliPairs[1]).intValue() : 1500);
                    }
                    if (levelRow != null) {
                        levelRow.setProgress(settings.lowQuality ? (settings.wideSpace ? prefs.parlakliOrtaPairs[0] : prefs.parlakliOrtaPairs[1]).intValue() : 1500);
                    }
                    if (kelvinRow != null) {
                        kelvinRow.setProgress(settings.lowQuality ? (settings.wideSpace ? prefs.bembeyaPairs[0] : prefs.bembeyaPairs[1]).intValue() : settings.defaultTemperature);
                    }
                    activity.setHdrEnabled(false);
                }
            }
            // Any other selected value writes no rows, though profilCount and the saved "profil"
            // value still change.
            this.firstSelection = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Finds the source bar by identity in a fixed order; unknown bars fall through with no effect.
     * The fromUser flag is not read, so changes made in code are handled the same as drags.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        if (Intrinsics.areEqual(seekBar, cctSlider != null ? cctSlider.seekBar : null)) {
            // Stores the value in the pair for the current space and under "cBembeya", then sets
            // colorTemperature to value × 100: 65 gives 6500 and the label "6500 K".
            if (settings.wideSpace) {this.prefs.bembeyaPairs[0]=value;}else {prefs.bembeyaPairs[1]=value;}
            prefs.putModeInt("cBembeya", value);
            settings.colorTemperature =(settings.colorTemperature= value * 100);
            if (cctSlider != null) cctSlider.setLabelText(settings.colorTemperature+ "" + " K");
            // After the render restarts, updateWhitePoint recolors the swatches for the new
            // temperature.
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            this.updateWhitePoint();
        } else if (Intrinsics.areEqual(seekBar, parlakSlider != null ? parlakSlider.seekBar : null)) {
            // Stores the peak value for the current space and under both "cParlakli" and
            // "zirveVar" before deriving kernelWeightA.
            if (settings.wideSpace){ this.prefs.parlakliPairs[0]=value;}else {prefs.parlakliPairs[1]=value;}
            prefs.putModeInt("cParlakli", value);
            prefs.putInt("zirveVar",value);
            float startRange = 0.0f;
            float endRange = 600.0f;
            double minExp = 0.1;
            double maxExp = 10.0;
            // Picks the input span and output range for mapRange: 1500 and above uses 0–3000 into
            // 0.1–10, 300 to 1499 uses 300–2700 into 0.05–20, and under 300 uses 0–600 into
            // 0.0005–5. A value of 800 takes the middle case.
            if (value >= 1500) {
                endRange = 3000.0f;
            } else if (value >= 300) {
                startRange=300.0f;
                endRange=2700.0f;
                minExp=0.05;
                maxExp=20.0;
            }else{
                minExp=0.0005;
                maxExp=5.0;
            }
            settings.kernelWeightA = (float)MathUtil.mapRange(startRange, endRange, minExp, maxExp, (float) value);
            // In SDR mode the weight is scaled by peakNits after the mapping.
            if(settings.sdrMode){settings.kernelWeightA*=settings.peakNits;}
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            // In lowQuality the mid row's label is refreshed too, since its nits figure, 50 × A ×
            // B, depends on kernelWeightA.
            if (this.settings.lowQuality) {if(this.midSlider != null)this.midSlider.setLabelText(MathUtil.formatNits(50*settings.kernelWeightA*settings.kernelWeightB) + " nits");}
            ProgressRow progressSlider = this.parlakSlider;
            if (progressSlider == null) return;
            // The peak label reads 1000 × kernelWeightA nits in lowQuality and value / 1500 with
            // two decimals otherwise, so 1500 reads as 1.00.
            if (this.settings.lowQuality) {
                progressSlider.setLabelText(MathUtil.formatNits(1000*settings.kernelWeightA) + " nits");
            } else {
                progressSlider.setLabelText(MathUtil.formatDecimal(2, value / 1500.0f));
            }
        } else if (Intrinsics.areEqual(seekBar, midSlider != null ? midSlider.seekBar : null)) {
            // Stores the mid value for the current space and under "cParlakliOrta" and "ortaVar".
            if (settings.wideSpace){this.prefs.parlakliOrtaPairs[0]=value;}else{prefs.parlakliOrtaPairs[1]=value;}
            prefs.putModeInt("cParlakliOrta", value);
            prefs.putInt("ortaVar",value);
            float normalizedValue = value;
            // Maps 0–3000 to 0.25–4 for kernelWeightB and to 0.13–0.35 for kernelWeightC; the
            // level row further down maps C to 0.13–0.23 instead.
            settings.kernelWeightB = (float) MathUtil.mapRange(0f, 3000f, 0.25,4.0,normalizedValue);
            settings.kernelWeightC = (float) MathUtil.mapRange(0f, 3000f, 0.13,0.35,normalizedValue);
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            // In lowQuality the label shows 50 × A × B nits, otherwise value / 1500 with two
            // decimals.
            if (this.settings.lowQuality) {
                ProgressRow midRow = this.midSlider;
                if (midRow == null) return;
                midRow.setLabelText(MathUtil.formatNits(50*settings.kernelWeightA*settings.kernelWeightB) + " nits");
            } else {
                ProgressRow midRow = this.midSlider;
                if (midRow == null) return;
                midRow.setLabelText(MathUtil.formatDecimal(2, normalizedValue / 1500.0f));
            }
        } else if (Intrinsics.areEqual(seekBar, gammaSlider != null ? gammaSlider.seekBar : null)) {
            // Saves the raw value per space under "cGam" and value / 10 under "gam1"; 25 becomes
            // 2.5.
            if (settings.wideSpace){ this.prefs.gamPairs[0]=value;}else { prefs.gamPairs[1]=value;}
            prefs.putModeInt("cGam", value);
            float normalizedValue = (float) (value) / 10.0f;
            prefs.putFloat("gam1",normalizedValue);
            ColorGrader grader = this.activity.colorGrader;
            if (grader != null) {
                // A fresh seven-entry array filled with the same value replaces the grader's
                // luminosity array, so all seven entries always match after a change here.
                float[] levels = new float[7];
                for (int i = 0; i < 7; i++)
                    levels[i] = normalizedValue;
                grader.luminosity = levels;
            }
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow gammaRow = this.gammaSlider;
            if (gammaRow == null) return;
            gammaRow.setLabelText(String.valueOf(value));
        } else if (Intrinsics.areEqual(seekBar, augSlider != null ? augSlider.seekBar : null)) {
            // gammaExponent is value / 100, so 100 gives 1.0 and 250 gives 2.5.
            float sliderValue = value;
            double exponent = settings.gammaExponent = sliderValue / 100.0f;
            // At exponent 1.0 the level is 0.003921569, above the floor, so the loop does not run
            // and mix stays 1.0. At exponent 2.0 it drops to about 0.0000154, so the loop runs.
            float blackLevel = (float) Math.pow(0.003921569f, exponent);
            float mix = 1.0f;
            // Lowers the mix step by step while the darkest level stays at or below the floor
            while (blackLevel <= 0.0023529413f) {
                // Each pass lowers mix by 0.015 and recomputes the level from a lerp between the
                // two constants; mix falls below 0.015 after about 66 passes, which bounds the
                // loop.
                mix -= 0.015f;
                blackLevel = (float) Math.pow(MathUtil.lerp(0.003921569f, 0.49803922f, mix), exponent);
                if (mix < 0.015) {
                    break;
                }
            }
            // gainScale divides 0.99607843 by the lerp at the final mix, and stretch keeps that
            // mix for the renderer.
            settings.gainScale = 0.99607843f / MathUtil.lerp(0.99607843f, 0.49803922f, mix);
            settings.stretch = mix;
            // Saved on the value / 100 scale of gammaExponent, which VideoSettings reads back
            // from "aug".
            ErrorDialogs.putFloat(activity, "aug", sliderValue / 100.0f, settings.selectionFile);
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow augRow = this.augSlider;
            if (augRow == null) return;
            augRow.setLabelText(TextJoin.concatInt("gamma ", value));
        } else if (Intrinsics.areEqual(seekBar, golSlider != null ? golSlider.seekBar : null)) {
            // Also sets golCount. The shadow row writes the same golCount, shadowLevel field and
            // "göl" key.
            prefs.golCount = value;
            if (settings.wideSpace){ this.prefs.golPairs[0]=value;}else { prefs.golPairs[1]=value;}
            prefs.putStateInt("göl", value);
            prefs.putModeInt("cGöl", value);
            settings.shadowLevel = (float) value / 10.0f;
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow golRow = this.golSlider;
            if (golRow == null) {
                return;
            }
            golRow.setLabelText(String.valueOf(value));
        } else if (Intrinsics.areEqual(seekBar, sunSlider != null ? sunSlider.seekBar : null)) {
            // Same pattern as the gol row: the value goes into the gun pair for the current space
            // and under "cGün" and "gün", and highlightLevel gets value / 10.
            if (settings.wideSpace){ this.prefs.gunPairs[0]=value;}else { prefs.gunPairs[1]=value;}
            prefs.putModeInt("cGün", value);
            prefs.putStateInt("gün", value);
            settings.highlightLevel = (float) value / 10.0f;
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow sunRow = this.sunSlider;
            if (sunRow == null) {
                return;
            }
            sunRow.setLabelText(String.valueOf(value));
        } else if (Intrinsics.areEqual(seekBar, bulSlider != null ? bulSlider.seekBar : null)) {
            // Writes the bul pair for the current space and the "cBul" and "bul" keys, then sets
            // contrastLevel to value / 10, the same field the contrast row writes.
            if (settings.wideSpace){ this.prefs.bulPairs[0]=value;}else { prefs.bulPairs[1]=value;}
            prefs.putModeInt("cBul", value);
            prefs.putStateInt("bul", value);
            settings.contrastLevel = (float) value / 10.0f;
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow bulRow = this.bulSlider;
            if (bulRow == null) {
                return;
            }
            bulRow.setLabelText(String.valueOf(value));
        } else if (Intrinsics.areEqual(seekBar, tatminSlider != null ? tatminSlider.seekBar : null)) {
            // Modes at index 0 to 2 add 1.3 and the rest add 1.0, so value 15 at index 1 gives 15
            // / 75 + 1.3 = 1.5.
            int index = this.selectedIndex;
            float offset = (index >= 0 && index < 3) ? 1.3f : 1.0f;
            prefs.doyPairs[index] = value;
            // The raw key carries wideSpace and selectedMode, e.g. "cDoytrue3", while the derived
            // value is saved per mode only, as "tatmin3".
            prefs.putInt("cDoy"+this.settings.wideSpace+this.selectedMode, value);
            float tatmin = value / 75.0f + offset;
            prefs.putFloat("tatmin" + this.selectedMode, tatmin);
            ColorGrader grader = this.activity.colorGrader;
            // Writes the result straight into the grader's saturationBase at selectedIndex; a null
            // grader or array skips this step.
            if (grader != null) {float[] hues = (float[])grader.saturationBase;
                if (hues != null) {hues[this.selectedIndex] = tatmin;}}
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow tatminRow = this.tatminSlider;
            if (tatminRow == null) {
                return;
            }
            tatminRow.setLabelText(String.valueOf(value));
        } else if (Intrinsics.areEqual(seekBar, tonajSlider != null ? tonajSlider.seekBar : null)) {
            // Stores the raw value per mode in tonPairs and "cTon" plus space plus mode; the
            // derived value / 75, so 30 gives 0.4, goes into hueBase at selectedIndex.
            prefs.tonPairs[this.selectedIndex]=value;
            prefs.putInt("cTon"+this.settings.wideSpace+this.selectedMode,value);
            float tonaj = (float) value / 75.0f;
            prefs.putFloat("tonaj" + this.selectedMode, tonaj);
            ColorGrader grader = this.activity.colorGrader;
            if (grader != null) {
                float[] highlights = (float[])grader.hueBase;
                if (highlights != null) {
                    highlights[this.selectedIndex] = tonaj;
                }
            }
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow tonajRow = this.tonajSlider;
            if (tonajRow == null) {
                return;
            }
            tonajRow.setLabelText(String.valueOf(value));
        } else if (Intrinsics.areEqual(seekBar, doySlider != null ? doySlider.seekBar : null)) {
            // Writes the doyy pair for the current space and the "cDoyy" and "doy" keys, then sets
            // saturationOffset to value / 10, the same field the main saturation row writes.
            if (settings.wideSpace){ this.prefs.doyyPairs[0]=value;}else { prefs.doyyPairs[1]=value;}
            prefs.putModeInt("cDoyy", value);
            prefs.putStateInt("doy", value);
            settings.saturationOffset = (float) value / 10.0f;
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow doyRow = this.doySlider;
            if (doyRow == null) {
                return;
            }
            doyRow.setLabelText(String.valueOf(value));
        } else if (Intrinsics.areEqual(seekBar, siySlider != null ? siySlider.seekBar : null)) {
            // Saves value / 10 under "siy1" and sets the saturation of the object returned by
            // siyState, so 8 gives 0.8.
            if (settings.wideSpace){ this.prefs.siyPairs[0]=value;}else { prefs.siyPairs[1]=value;}
            prefs.putModeInt("cSiy", value);
            float siy = (float) value / 10.0f;
            prefs.putFloat("siy1",siy);
            activity.siyState().saturation=siy;
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow siyRow = this.siySlider;
            if (siyRow == null) {
                return;
            }
            siyRow.setLabelText(String.valueOf(value));
        } else if (Intrinsics.areEqual(seekBar, sharpenSlider != null ? sharpenSlider.seekBar : null)) {
            // Non-negative values divide by 100, so 50 gives 0.5; negative ones grow
            // geometrically, so -2 gives -(1.155²) / 100 ≈ -0.0133. The result is saved under
            // "kesski" and PanelTask 0 is posted.
            float sharpness = settings.sharpness = (value >= 0 ? value : -(float) Math.pow(1.155f, -value)) / 100.0f;
            ErrorDialogs.putFloat(activity, "kesski", sharpness, settings.selectionFile);
            ProgressRow sharpenRow = this.sharpenSlider;
            if (sharpenRow != null) {
                sharpenRow.setLabelText("sharpen " + this.settings.sharpness);
            }
            this.activity.mainHandler().post(new PanelTask(this, 0));
        } else if (Intrinsics.areEqual(seekBar, localContrastSlider != null ? localContrastSlider.seekBar : null)) {
            // Writes value / 100 into the same settings.sharpness field as the sharpen row,
            // without saving it, then posts PanelTask 1.
            settings.sharpness = (float) value / 100.0f ;
            ProgressRow triggerRef = this.localContrastSlider;
            if (triggerRef != null) {
                triggerRef.setLabelText("local cntrst"+ " " + this.settings.sharpness);
            }
            this.activity.mainHandler().post(new PanelTask(this, 1));
        }else if (Intrinsics.areEqual(seekBar, volumeSlider != null ? volumeSlider.seekBar : null)) {
            ((HdrPlayer) activity.hdrPlayer()).setVolume( (float) value / 100.0f );
            // The volume goes to the player as value / 100 first; the label then reads the
            // player's volume field back after checkThread.
            ProgressRow triggerRef = this.volumeSlider;
            if (triggerRef != null) {
                HdrPlayer player = (HdrPlayer) activity.hdrPlayer();
                player.checkThread();
                triggerRef.setLabelText("volume"+ " " + player.volume);
            }
        }  else if (Intrinsics.areEqual(seekBar, histogramSlider != null ? histogramSlider.seekBar : null)) {
            // midpoint is value / 100, so 50 gives 0.5; PanelTask 2 is posted after the label
            // update.
            settings.midpoint = (float) value / 100.0f ;
            ProgressRow triggerRef = this.histogramSlider;
            if (triggerRef != null) {
                triggerRef.setLabelText("histogram eq"+ " " + this.settings.midpoint);
            }
            this.activity.mainHandler().post(new PanelTask(this, 2));
        }  else if (Intrinsics.areEqual(seekBar, claheSlider != null ? claheSlider.seekBar : null)) {
            // threshold is value / 10000, so 250 gives 0.025; PanelTask 3 is posted.
            settings.threshold = (float) value / 10000.0f ;
            ProgressRow triggerRef = this.claheSlider;
            if (triggerRef != null) {
                triggerRef.setLabelText("hq clahe"+ " " + this.settings.threshold);
            }
            this.activity.mainHandler().post(new PanelTask(this, 3));
        }else if (Intrinsics.areEqual(seekBar, noiseSlider != null ? noiseSlider.seekBar : null)) {
            // noiseLevel is value / 2000, so 100 gives 0.05; it is saved under "noyyys" and
            // PanelTask 4 is posted, with no label change.
            settings.noiseLevel = (float) value / 2000.0f ;
            ErrorDialogs.putFloat(activity, "noyyys", settings.noiseLevel, settings.selectionFile);
            this.activity.mainHandler().post(new PanelTask(this, 4));

        }else if (Intrinsics.areEqual(seekBar, gammaSliderLow!= null ? gammaSliderLow.seekBar : null)) {

            // value / 100 into tintStrength: 150 gives 1.5.
            settings.tintStrength = (float) value / 100.0f;
            activity.stopPipeline();
            activity.requestRender(null);

        }
        else if (Intrinsics.areEqual(seekBar, kelvinSlider != null ? kelvinSlider.seekBar : null)) {
            // The main kelvin row stores a single value through setKelvin, not a pair per color
            // space.
            setKelvin(value);

        }else if (Intrinsics.areEqual(seekBar, shadowSlider != null ? shadowSlider.seekBar : null)) {
            // Same shadowLevel field and "göl" key as the gol color row. golCount is what
            // updateSliders later reads back into this row.
            prefs.golCount = value;
            prefs.putStateInt("göl", value);
            settings.shadowLevel = (float) value / 10.0f;
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow hueRow = this.shadowSlider;
            if (hueRow == null) return;
            hueRow.setLabelText(String.valueOf(value));
        } else if (Intrinsics.areEqual(seekBar, this.highlightSlider != null ? this.highlightSlider.seekBar : null)) {
            // Keeps the value in gunCount, which updateSliders reads back into this row, and sets
            // highlightLevel to value / 10.
            prefs.gunCount = value;
            prefs.putStateInt("gün", value);
            settings.highlightLevel = (float) value / 10.0f;
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow greenRow = this.highlightSlider;
            if (greenRow == null) return;
            greenRow.setLabelText(String.valueOf(value));
        } else if (Intrinsics.areEqual(seekBar, contrastLevelSlider != null ? contrastLevelSlider.seekBar : null)) {
            // Keeps the value in bulCount and sets contrastLevel to value / 10, the same field the
            // bul color row writes.
            prefs.bulCount = value;
            prefs.putStateInt("bul", value);
            settings.contrastLevel = (float) value / 10.0f;
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow bulbRow = this.contrastLevelSlider;
            if (bulbRow == null) return;
            bulbRow.setLabelText(String.valueOf(value));
        } else if (Intrinsics.areEqual(seekBar, saturationSlider != null ? saturationSlider.seekBar : null)) {
            // Keeps the value in doyCount and sets saturationOffset to value / 10.
            prefs.doyCount = value;
            prefs.putStateInt("doy", value);
            settings.saturationOffset = (float) value / 10.0f;
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow brightRow = this.saturationSlider;
            if (brightRow == null) return;
            brightRow.setLabelText(String.valueOf(value));
        } else if (Intrinsics.areEqual(seekBar, peakSlider != null ? peakSlider.seekBar : null)) {
            // Same mapping as the parlak color row, but the value is kept in parlakliCount and
            // "parlakli" and the output level is updated after the labels.
            prefs.parlakliCount = value;
            prefs.putStateInt("parlakli", value);
            float startRange = 0.0f;
            float endRange = 600.0f;
            double minExp = 0.1;
            double maxExp = 10.0;
            if (value >= 1500) {
                endRange = 3000.0f;
            } else if (value >= 300) {
                startRange=300.0f;
                endRange=2700.0f;
                minExp=0.05;
                maxExp=20.0;
            }else{
                minExp=0.0005;
                maxExp=5.0;
            }
            settings.kernelWeightA = (float)MathUtil.mapRange(startRange, endRange, minExp, maxExp, (float) value);
            if(settings.sdrMode){settings.kernelWeightA*=settings.peakNits;}
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            if (this.settings.lowQuality) {
                ProgressRow levelSlider = this.levelSlider;
                if(levelSlider!= null){
                    levelSlider.setLabelText(MathUtil.formatNits(50*settings.kernelWeightA*settings.kernelWeightB) + " nits");
                }

            }
            // The peak label follows the same lowQuality rule as the parlak row: 1000 × A nits, or
            // value / 1500 with two decimals.
            if(this.settings.lowQuality){if(this.peakSlider != null)this.peakSlider.setLabelText(MathUtil.formatNits(1000*settings.kernelWeightA) + " nits");}
            else {
                ProgressRow progressSlider = this.peakSlider;
                if (progressSlider != null) {
                    progressSlider.setLabelText(MathUtil.formatDecimal(2, value / 1500.0f));
                }
            }
            // Brings the output level in line with the new kernelWeightA; it has no effect outside
            // lowQuality.
            this.applyOutputLevel();
        } else if (Intrinsics.areEqual(seekBar, levelSlider != null ? levelSlider.seekBar : null)) {
            // Keeps the value in parlakliOrtaCount and maps it to kernelWeightB and kernelWeightC
            // like the mid row, then updates the output level.
            prefs.parlakliOrtaCount = value;
            prefs.putStateInt("parlakliOrta", value);
            float normalizedValue = value;
            settings.kernelWeightB = (float) MathUtil.mapRange(0f, 3000f, 0.25,4.0,normalizedValue);
            settings.kernelWeightC = (float) MathUtil.mapRange(0f, 3000f, 0.13,0.23,normalizedValue);
            this.activity.stopPipeline();
            this.activity.requestRender(null);
            ProgressRow levelRow = this.levelSlider;
            if (this.settings.lowQuality) {
                if (levelRow != null) {
                    levelRow.setLabelText(MathUtil.formatNits(50*settings.kernelWeightA*settings.kernelWeightB) + " nits");
                }
            } else if (levelRow != null) {
                levelRow.setLabelText(MathUtil.formatDecimal(2, normalizedValue / 1500.0f));
            }
            this.applyOutputLevel();
        } else if (Intrinsics.areEqual(seekBar, speedSlider != null ? speedSlider.seekBar : null)) {
            // playbackSpeed is value / 100, so 100 gives 1.00x and 150 gives 1.50x; PanelTask 5 on
            // the UI handler applies it.
            float speed = settings.playbackSpeed = value / 100.0f;
            activity.uiHandler().post(new PanelTask(this, 5));
            ProgressRow speedRow = this.speedSlider;
            if (speedRow != null) {
                speedRow.setLabelText(MathUtil.formatDecimal(2, speed) + "x");
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Works only in lowQuality: the level passed to the controls view is kernelWeightA × 0.7 ×
     * lerp(1, kernelWeightB, 0.6). If that lerp returns 1.5, an A of 2.0 gives 2.0 × 0.7 × 1.5 =
     * 2.1. Exceptions are logged and printed rather than thrown.
     */
    public final void applyOutputLevel() {
        float colorFactor;
        try {
            if(!this.settings.lowQuality)
                return;
            float boost = this.settings.kernelWeightA;
            float gamma = this.settings.kernelWeightB;
            colorFactor = MathUtil.lerp(1.0f, gamma, 0.6f);
            this.activity.controlsView().setOutputLevel((boost * 0.7f) * colorFactor);
        } catch (Exception e) {
            GlDebug.logError("möö stacktrace");
            e.printStackTrace();
        }
    }

    /**
     * Clears entries 0 to 6 of extraButtons, toggles the one at selectedIndex and reloads the rows
     * for the chosen mode.
     */
    public final void refreshButtons() {
        for (int i = 0; i < 7; i++) {
            ControlButton controlButton = this.extraButtons[i];
            if (controlButton != null) {
                controlButton.clear();
            }
        }
        // Needs selectedIndex inside the array; after a mode click it is 0 to 6, so only mode
        // buttons get toggled.
        ControlButton selectedButton = this.extraButtons[this.selectedIndex];
        if (selectedButton != null) {
            selectedButton.toggle();
        }
        updateSliders();
    }

    /**
     * Reloads every row from SessionConfig: the color rows from the pair for the current space,
     * tatmin and tonaj from the per-mode arrays at selectedIndex, and the main rows from the
     * single counts.
     */
    public final void updateSliders() {
        ProgressRow cctRow = this.cctSlider;
        if (cctRow != null) {
            cctRow.setProgress(this.settings.wideSpace ? this.prefs.bembeyaPairs[0] : this.prefs.bembeyaPairs[1]);
        }

        ProgressRow parlakRow = this.parlakSlider;
        if (parlakRow != null) {
                parlakRow.setProgress(this.settings.wideSpace ? this.prefs.parlakliPairs[0] : this.prefs.parlakliPairs[1]);

        }

        ProgressRow midRow = this.midSlider;
        if (midRow != null) {
            midRow.setProgress(this.settings.wideSpace ? this.prefs.parlakliOrtaPairs[0] : this.prefs.parlakliOrtaPairs[1]);
        }
        ProgressRow gammaRow = this.gammaSlider;
        if (gammaRow != null) {
            gammaRow.setProgress(this.settings.wideSpace ? this.prefs.gamPairs[0] : this.prefs.gamPairs[1]);
        }

        ProgressRow golRow = this.golSlider;
        if (golRow != null) {
            golRow.setProgress(this.settings.wideSpace ? this.prefs.golPairs[0] : this.prefs.golPairs[1]);
        }

        ProgressRow sunRow = this.sunSlider;
        if (sunRow != null) {
            sunRow.setProgress(this.settings.wideSpace ? this.prefs.gunPairs[0] : this.prefs.gunPairs[1]);
        }

        ProgressRow bulRow = this.bulSlider;
        if (bulRow != null) {
            bulRow.setProgress(this.settings.wideSpace ? this.prefs.bulPairs[0] : this.prefs.bulPairs[1]);
        }

        // Unlike the other color rows, these two follow the selected mode rather than the color
        // space.
        ProgressRow tatminRow = this.tatminSlider;
        if (tatminRow != null) {
            tatminRow.setProgress(this.prefs.doyPairs[this.selectedIndex]);
        }

        ProgressRow tonajRow = this.tonajSlider;
        if (tonajRow != null) {
                tonajRow.setProgress(this.prefs.tonPairs[this.selectedIndex]);
        }

        ProgressRow doyRow = this.doySlider;
        if (doyRow != null) {
            doyRow.setProgress(this.settings.wideSpace ? this.prefs.doyyPairs[0] : this.prefs.doyyPairs[1]);
        }

        ProgressRow siyRow = this.siySlider;
        if (siyRow != null) {
            siyRow.setProgress(this.settings.wideSpace ? this.prefs.siyPairs[0] : this.prefs.siyPairs[1]);
        }

        // The main rows read single counts, so changing wideSpace does not change their positions.
        ProgressRow kelvinRow = this.kelvinSlider;
        if (kelvinRow != null) {
            kelvinRow.setProgress(this.prefs.bembeyaCount);
        }

        ProgressRow hueRow = this.shadowSlider;
        if (hueRow != null) {
            hueRow.setProgress(this.prefs.golCount);
        }

        ProgressRow greenRow = this.highlightSlider;
        if (greenRow != null) {
            greenRow.setProgress(this.prefs.gunCount);
        }

        ProgressRow bulbRow = this.contrastLevelSlider;
        if (bulbRow != null) {
            bulbRow.setProgress(this.prefs.bulCount);
        }

        ProgressRow brightRow = this.saturationSlider;
        if (brightRow != null) {
            brightRow.setProgress(this.prefs.doyCount);
        }

        ProgressRow peakRow = this.peakSlider;
        if (peakRow != null) {
            peakRow.setProgress(this.prefs.parlakliCount);
        }

        ProgressRow levelRow = this.levelSlider;
        if (levelRow != null) {
            levelRow.setProgress(this.prefs.parlakliOrtaCount);
        }

        // Replays a histogram click only on the first run, when histokrat was saved as on and
        // calibrate is off; the click handler then toggles the button and saves and applies the
        // state.
        if (this.prefs.histokrat && this.initialized && !this.settings.calibrate) {
            ControlButton histogramToggle = this.histogramButton;
            if (histogramToggle != null) {
                histogramToggle.view.callOnClick();
            }
        }
        // Cleared on every run, so later calls never replay the click again.
        this.initialized = false;
        // For any source other than Video, the child of the controls view is refreshed after the
        // rows change.
        if (this.activity.sourceType != SourceType.Video) {
            ControlsView childView = this.activity.controlsView().child;
            if (childView != null) {
                childView.refresh();
            }
        }
    }

    /**
     * Saves the value under "bembeya", sets colorTemperature to value × 100, updates the label,
     * restarts the render and recolors the swatches; 65 gives 6500 K.
     */
    public final void setKelvin(int value) {
        SessionConfig prefs = this.prefs;
        prefs.putStateInt("bembeya", value);
        VideoSettings settings = this.settings;
        settings.colorTemperature =(settings.colorTemperature= value * 100);
        ProgressRow kelvinRow = this.kelvinSlider;
        if (kelvinRow != null) {kelvinRow.setLabelText(settings.colorTemperature+ "" + " K");
        }
        this.activity.stopPipeline();
        this.activity.requestRender(null);
        this.updateWhitePoint();
    }

    /**
     * Turns colorTemperature into a daylight xy chromaticity, rebuilds rgbSpace with it and
     * repaints the white and gray swatches with fixed sRGB grays converted into that space.
     */
    public final void updateWhitePoint() {
        float x,T2;
        int kelvin = this.settings.colorTemperature;
        // True for 7000 through 25000 K, which selects the second coefficient set; every other
        // temperature uses the first set.
        boolean daylightRange = 7000 <= kelvin && kelvin < 25001;
        double ten = 10.0f;
        double pow9 = Math.pow(ten, 9.0f);
        float k = kelvin;
        // CIE daylight chromaticity, x from the temperature and y from x
        if (daylightRange) {
            // x = 0.24748·10³/T + 1.9018·10⁶/T² − 2.0064·10⁹/T³ + 0.23704, the CIE daylight
            // formula for the higher range.
            float higherTerms = (float) Math.pow(ten, 6.0f) * 1.9018f / k / k + (float) pow9 * -2.0064f / k / k / k;
            x = (float) Math.pow(ten, 3.0f) * 0.24748f / k + higherTerms + 0.23704f;
        } else {
            float higherTerms = (float) Math.pow(ten, 6.0f) * 2.9678f / k / k + (float) pow9 * -4.607f / k / k / k;
            // For 6500 K: 0.244063 + 0.015248 + 0.070244 − 0.016776 gives x ≈ 0.3128.
            x = (float) Math.pow(ten, 3.0f) * 0.09911f / k + higherTerms + 0.244063f;
        }
        // y comes from x on the daylight locus: y = −3x² + 2.87x − 0.275, so x 0.3128 gives y ≈
        // 0.3292.
        T2 = 2.87f * x + -3.0f * x * x - 0.275f;
        this.whitePoint[0] = x;
        this.whitePoint[1] = T2;
        // A new Rgb space each time, since its white point is fixed at construction; whitePoint
        // already holds the new xy here.
        this.rgbSpace = new ColorSpace.Rgb("srgb", this.primaries, this.whitePoint, this.oetf, this.eotf, 0.0f, 1.0f);
        // The fixed sRGB gray goes to XYZ and then into rgbSpace, and the result colors the white
        // swatch.
        float[] colorXyz = this.colorSpace.toXyz(0.9019608f, 0.9019608f, 0.9019608f);
        float[] whiteRgb = this.rgbSpace.fromXyz(colorXyz);
        ControlButton whiteBox = this.activity.controlsView().whiteBox;
        if (whiteBox != null) {
            View whiteView = whiteBox.view;
            if (whiteView != null) {
                whiteView.setBackgroundColor(Color.rgb(whiteRgb[0], whiteRgb[1], whiteRgb[2]));
            }
        }
        // Same conversion for a darker fixed gray, which colors the gray swatch; either swatch is
        // skipped when its button or view is null.
        float[] grayXyz = this.colorSpace.toXyz(0.49803922f, 0.49803922f, 0.49803922f);
        float[] grayRgb = this.rgbSpace.fromXyz(grayXyz);
        ControlButton grayBox = this.activity.controlsView().grayBox;
        if (grayBox != null) {
            View grayView = grayBox.view;
            if (grayView != null) {
                grayView.setBackgroundColor(Color.rgb(grayRgb[0], grayRgb[1], grayRgb[2]));
            }
        }
    }
}
