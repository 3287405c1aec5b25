/*
 * Runs one of twenty-nine numbered actions against a shared MainActivity, picked by taskId in a
 * single switch. Tasks chain by posting further UiTask instances to the activity's uiHandler or
 * backgroundHandler, so one action can fan out into several later ones. Task 5 is the largest: it
 * creates the EGL session, checks four EGL extensions and the display's HDR capabilities, chooses
 * the HDR10 or gamma path, builds the tone mapper and sets up cameraTexture and outputSurface.
 * Task 15 then attaches the player to outputSurface and opens the media named by the launching
 * intent. All state lives in activity fields, and task 5 relies on task 1 having already set
 * colorGrader.
 */
package app.player;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.EGL14;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bistarma.hdrvideo.MainActivity;
import com.bistarma.hdrvideo.R;

import app.hdr.controls.ControlButton;
import app.hdr.controls.ControlPanel;
import app.hdr.controls.ControlsView;
import app.hdr.controls.ProgressRow;
import app.motion.BufferConfig;
import app.motion.ColorGrader;
import app.sharpen.EglHdrSession;
import app.sharpen.GlFrameRenderer;
import app.sharpen.SharpenProgram;
import app.sharpen.ToneMapRenderer;

import storage.ErrorDialogs;
import g1.k0_2;
import g1.y_2;
import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import sync.SyncFence;
import ui.ViewUtils;

import com.google.common.collect.ImmutableList;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public final class UiTask implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 28 have their own cases, and any other value falls
     * to the default branch, which rebuilds hdrPlayer.
     */
    public final int taskId;
    /**
     * The activity whose fields every branch reads and writes. Nothing in this class keeps state
     * of its own.
     */
    public final MainActivity activity;

    public UiTask(MainActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int index = this.taskId;
        MainActivity activity = this.activity;

        switch (index) {
            case 0: {
                // Kotlin's parameter check throws a NullPointerException if activity is null,
                // before any field is touched. Every branch starts with the same check.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    // Releases the EGL session first and then the output surface. eglSession is
                    // set to null so that the null tests in task 5 see no session. Any exception
                    // from either release is printed and swallowed, so the task still returns
                    // normally.
                    EglHdrSession session = activity.eglSession;
                    if (session != null) {
                        session.release();
                    }
                    activity.eglSession = null;
                    Surface surface = activity.outputSurface;
                    if (surface != null) {
                        surface.release();
                    }
                } catch (Exception e) {
                    System.out.println("m\u00f6\u00f6 stacktrace");
                    e.printStackTrace();
                }
                return;
            }

            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Built from the current settings. Task 5 later reads this grader's vertexBuffer
                // and processor, and its checkNotNull calls throw, landing in that task's catch,
                // if this task has not run first.
                ColorGrader colorGrader = new ColorGrader(activity.settings());
                activity.colorGrader = colorGrader;
                SyncFence syncFence = activity.syncFence;
                // The ready flag is written before signal() is called, so it is already set when
                // signal() runs.
                syncFence.ready = true;
                syncFence.signal();
                return;
            }

            case 2: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SyncFence pendingFence = activity.pendingFence;
                // The pending fence is processed by the activity first and only signalled once
                // processFence returns.
                activity.processFence(pendingFence);
                pendingFence.signal();
                return;
            }

            case 3: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Does not build the player here. It posts task 8 to uiHandler so the build
                // happens wherever that handler runs.
                activity.uiHandler().post(new UiTask(activity, 8));
                return;
            }

            case 4: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Same forwarding pattern as task 3, but for task 7, which builds hdrPlayer.
                activity.uiHandler().post(new UiTask(activity, 7));
                return;
            }

            case 5: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A 1x1 placeholder texture and surface. The surface is handed to GlFrameRenderer
                // further down, before the real cameraTexture exists.
                SurfaceTexture surfaceTexture = new SurfaceTexture(1, false);
                Surface surface = new Surface(surfaceTexture);
                surfaceTexture.setDefaultBufferSize(1, 1);
                // First session, built with argument 0. It may be released and replaced by one
                // built with 8 further down when lowQuality and wideSpace are both set.
                EglHdrSession eglHdrSession = new EglHdrSession(0, activity.settings().sdrMode);
                activity.eglSession = eglHdrSession;
                // Extension list of the session's display. checkNotNull throws if EGL returns
                // null, and that exception is not caught in this task.
                String eglQueryString = EGL14.eglQueryString(eglHdrSession.display, EGL14.EGL_EXTENSIONS);
                Intrinsics.checkNotNull(eglQueryString);

                // Logs whether each of the four extensions is present. The true argument makes
                // contains() ignore case, and the same test is repeated in the condition below.
                Log.d("EGL_EXT_surface_SMPTE2086_metadata",
                        String.valueOf(StringsKt.contains(eglQueryString, "EGL_EXT_surface_SMPTE2086_metadata", true)));
                Log.d("EGL_EXT_gl_colorspace_display_p3",
                        String.valueOf(StringsKt.contains(eglQueryString, "EGL_EXT_gl_colorspace_display_p3", true)));
                Log.d("EGL_EXT_gl_colorspace_bt2020_linear",
                        String.valueOf(StringsKt.contains(eglQueryString, "EGL_EXT_gl_colorspace_bt2020_linear", true)));
                Log.d("EGL_KHR_gl_colorspace: ",
                        String.valueOf(StringsKt.contains(eglQueryString, "EGL_KHR_gl_colorspace", true)));

                // The HDR probe runs only when all four extensions are present and autoHdr is off.
                // If any test fails, the else branch further down applies the gamma setup straight
                // away.
                if (StringsKt.contains(eglQueryString, "EGL_EXT_surface_SMPTE2086_metadata", true)
                        && StringsKt.contains(eglQueryString, "EGL_EXT_gl_colorspace_display_p3", true)
                        && StringsKt.contains(eglQueryString, "EGL_EXT_gl_colorspace_bt2020_linear", true)
                        && StringsKt.contains(eglQueryString, "EGL_KHR_gl_colorspace", true)
                        && !activity.settings().autoHdr) {

                    Display display;
                    // Display comes from the activity on API 30 and above, and from the
                    // WindowManager's default display below that.
                    if (Build.VERSION.SDK_INT >= 30) {
                        display = activity.getDisplay();
                    } else {
                        display = activity.getWindowManager().getDefaultDisplay();
                    }

                    // A null display leaves hdrCapabilities null. The luminance reads below then
                    // fall back to 0, or to 600 for the max in the session and peakNits values.
                    Display.HdrCapabilities hdrCapabilities = display != null ? display.getHdrCapabilities() : null;
                    int[] supportedHdrTypes = null;

                    // On API 34 and above the types come from the current display Mode. Below that
                    // they come from HdrCapabilities, and either source can leave the array null.
                    if (Build.VERSION.SDK_INT >= 34) {
                        if (display != null) {
                            Display.Mode mode = display.getMode();
                            if (mode != null) {
                                supportedHdrTypes = mode.getSupportedHdrTypes();
                            }
                        }
                    } else if (hdrCapabilities != null) {
                        supportedHdrTypes = hdrCapabilities.getSupportedHdrTypes();
                    }

                    // Indexed by the reported type value, so type 2 maps to "HDR10" and type 3
                    // maps to "HLG".
                    String[] typeNames = {"INVALID", "DOLBY_VISION", "HDR10", "HLG", "HDR10_PLUS"};
                    String typeList = "";
                    if (supportedHdrTypes != null) {
                        int length = supportedHdrTypes.length;
                        for (int i = 0; i < length; i++) {
                            // Only the first five entries of the reported array are appended to
                            // the log string. Any later entries are skipped.
                            if (i < 5) {
                                typeList = com.google.android.material.datepicker.g_2.f(
                                        com.google.android.material.datepicker.g_2.i(typeList)
                                                .append(typeNames[supportedHdrTypes[i]]).toString(), ", ");
                            }
                        }
                    }

                    // The three luminance values are joined into one "Hdr Capabilities" log line.
                    // Each value is logged as 0 when there are no capabilities.
                    float desiredMaxLuminance = hdrCapabilities != null ? hdrCapabilities.getDesiredMaxLuminance() : 0.0f;
                    StringBuilder maxLumaBuilder = new StringBuilder("Max Luma: ");
                    maxLumaBuilder.append(desiredMaxLuminance);
                    String maxLumaText = maxLumaBuilder.toString();

                    float desiredMaxAverageLuminance = hdrCapabilities != null ? hdrCapabilities.getDesiredMaxAverageLuminance() : 0.0f;
                    StringBuilder avgLumaBuilder = new StringBuilder();
                    avgLumaBuilder.append(maxLumaText).append(", Avg Luma: ").append(desiredMaxAverageLuminance);

                    float desiredMinLuminance = hdrCapabilities != null ? hdrCapabilities.getDesiredMinLuminance() : 0.0f;
                    StringBuilder minLumaBuilder = new StringBuilder();
                    minLumaBuilder.append(avgLumaBuilder.toString()).append(", Min Luma: ").append(desiredMinLuminance);
                    Log.d("Hdr Capabilities", minLumaBuilder.toString());
                    Log.d("Supported Hdr Types", typeList);

                    EglHdrSession eglhdr = activity.eglSession;

                    if (eglhdr != null) {
                        // Scales the desired max by 50000 and truncates to int. A 600 nit display,
                        // or the 600 fallback, gives 30000000.
                        eglhdr.maxLuminance = (int) ((hdrCapabilities != null ? hdrCapabilities.getDesiredMaxLuminance() : 600.0f) * 50000);
                    }

                    eglhdr = activity.eglSession;

                    if (eglhdr != null) {
                        // Same scaling for the minimum. A desired min of 0.05 gives 2500, and no
                        // capabilities gives 0.
                        eglhdr.minLuminance = (int) (50000 * (hdrCapabilities != null ? hdrCapabilities.getDesiredMinLuminance() : 0.0f));
                    }

                    // peakNits is the desired max luminance divided by 1000: 600 nits gives 0.6
                    // and 1000 nits gives 1.0. The 600 fallback applies when no capabilities are
                    // available.
                    activity.settings().peakNits = (hdrCapabilities != null ? hdrCapabilities.getDesiredMaxLuminance() : 600.0f) / 1000.0f;
                    // Set only if the type array contains 2. A null or empty array leaves it false
                    // and takes the gamma branch.
                    boolean hdr10Supported = false;

                    if (supportedHdrTypes != null && supportedHdrTypes.length != 0) {
                        // type 2 is Display.HdrCapabilities.HDR_TYPE_HDR10
                        for (int type : supportedHdrTypes) {
                            if (type == 2) {
                                hdr10Supported = true;
                                break;
                            }
                        }
                    }

                    if (hdr10Supported) {
                        // HDR10 path: lowQuality is set and both slider bars get the HDR
                        // backgrounds. Nothing in this task clears lowQuality, so when HDR10 is
                        // absent the value it already had decides the branch further down.
                        activity.settings().lowQuality = true;
                        ProgressRow progressRow = activity.controls().minRow;
                        if (progressRow != null) {
                            View view = progressRow.progressBar;
                            if (view != null) view.setBackgroundResource(R.drawable.tepe_kaydirgaci);
                        }
                        progressRow = activity.controls().maxRow;
                        if (progressRow != null) {
                            View view2 = progressRow.progressBar;
                            if (view2 != null) view2.setBackgroundResource(R.drawable.ort_kaydirgaci);
                        }
                    } else {
                        // Non-HDR10 path: task 10 is posted, gammaInverse is set and the bars get
                        // the other two backgrounds. This is the same work as the outer else
                        // branch.
                        activity.uiHandler().post(new UiTask(activity, 10));
                        // 1 / 2.2 display gamma
                        activity.settings().gammaInverse = 0.45454544f;
                        ProgressRow progressRow2 = activity.controls().minRow;
                        if (progressRow2 != null) {
                            View view3 = progressRow2.progressBar;
                            if (view3 != null) view3.setBackgroundResource(R.drawable.parla_kaydirgaci);
                        }
                        progressRow2 = activity.controls().maxRow;
                        if (progressRow2 != null) {
                            View view4 = progressRow2.progressBar;
                            if (view4 != null) view4.setBackgroundResource(R.drawable.gamma_kaydirgaci);
                        }
                    }
                } else {
                    // Reached when an extension is missing or autoHdr is on. The work matches the
                    // non-HDR10 branch exactly, including the 1/2.2 gammaInverse value.
                    activity.uiHandler().post(new UiTask(activity, 10));
                    activity.settings().gammaInverse = 0.45454544f;
                    ProgressRow progressRow4 = activity.controls().minRow;
                    if (progressRow4 != null) {
                        View view5 = progressRow4.progressBar;
                        if (view5 != null) view5.setBackgroundResource(R.drawable.parla_kaydirgaci);
                    }
                    progressRow4 = activity.controls().maxRow;
                    if (progressRow4 != null) {
                        View view6 = progressRow4.progressBar;
                        if (view6 != null) view6.setBackgroundResource(R.drawable.gamma_kaydirgaci);
                    }
                }

                // Without lowQuality, calibrate is cleared. For a MAIN launch, task 13 then hides
                // tabelaEvet and shows tabelaHayR.
                if (!activity.settings().lowQuality) {
                    activity.settings().calibrate = false;
                    if (Intrinsics.areEqual(activity.getIntent().getAction(), "android.intent.action.MAIN")) {
                        activity.uiHandler().post(new UiTask(activity, 13));
                    }
                } else {
                    // With lowQuality, a MAIN launch posts task 11. Task 12 is posted in every
                    // case to refresh the nits labels and buttons.
                    if (Intrinsics.areEqual(activity.getIntent().getAction(), "android.intent.action.MAIN")) {
                        activity.uiHandler().post(new UiTask(activity, 11));
                    }
                    if (activity.settings().wideSpace) {
                        // Rebuilds the session with argument 8 and copies the old luminance values
                        // across. The values are read before release(), and if there is no session
                        // they fall back to 600 and 0.
                        EglHdrSession currentSession = activity.eglSession;
                        int hdrMax = currentSession != null ? currentSession.maxLuminance : 600;
                        int hdrMin = currentSession != null ? currentSession.minLuminance : 0;
                        if (currentSession != null) currentSession.release();
                        EglHdrSession newHdrSession = new EglHdrSession(8, activity.settings().sdrMode);
                        activity.eglSession = newHdrSession;
                        newHdrSession.maxLuminance = hdrMax;
                        newHdrSession.minLuminance = hdrMin;
                    } else {
                        // Without wideSpace, gammaInverse is forced to 1/2.2 even though the HDR
                        // path was taken.
                        activity.settings().gammaInverse = 0.45454544f;
                    }
                    activity.uiHandler().post(new UiTask(activity, 12));
                }

                // Touch handlers 2 and 3 are attached to the two sign images on every run of this
                // task.
                activity.binding().tabelaEvet.setOnTouchListener(new TouchHandler(2, activity));
                activity.binding().tabelaHayR.setOnTouchListener(new TouchHandler(3, activity));
                EglHdrSession activeSession = activity.eglSession;
                // The frame renderer starts on the active session and the placeholder surface,
                // before the tone mapper is built.
                new GlFrameRenderer(activeSession, surface).start();

                try {
                    // SharpenProgram is used when either focus or local contrast is enabled;
                    // otherwise a plain ToneMapRenderer is used. Both get the same four arguments.
                    ToneMapRenderer toneMapper = (activity.settings().focusEnabled
                        || activity.settings().lcEnabled)
                            ? new SharpenProgram(activity.settings().precision, activity.sourceType, activity.sessionConfig().histokrat, activity.settings())
                            : new ToneMapRenderer(activity.settings().precision, activity.sourceType, activity.sessionConfig().histokrat, activity.settings());

                    activity.toneMapper = toneMapper;
                    toneMapper.buildShaders();

                    ToneMapRenderer builtToneMapper = activity.toneMapper;
                    // limitsTooSmall is read only after buildShaders() has run. When it is true,
                    // zCommandButton is refreshed.
                    boolean limitsTooSmall = builtToneMapper != null && builtToneMapper.limitsTooSmall;

                    if (limitsTooSmall) {
                        ControlButton controlButton = activity.controls().zCommandButton;
                        if (controlButton != null) {
                            controlButton.update();
                        }
                    }

                    activity.renderer = new androidx.appcompat.widget.b0_2(activity.toneMapper);
                    // The fence is refreshed right after the new renderer is stored, before the
                    // texture is created.
                    activity.syncFence.refresh();
                    androidx.appcompat.widget.b0_2 renderer = activity.renderer;
                    Intrinsics.checkNotNull(renderer);
                    ColorGrader colorGrader2 = activity.colorGrader;
                    Intrinsics.checkNotNull(colorGrader2);
                    // A null vertexBuffer raises Kotlin's uninitialized-property exception. It is
                    // caught below like any other failure in this block.
                    FloatBuffer activeBuffer = (FloatBuffer) colorGrader2.vertexBuffer;

                    if (activeBuffer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activeBuffer");
                        throw null;
                    }

                    ColorGrader colorGrader3 = activity.colorGrader;
                    Intrinsics.checkNotNull(colorGrader3);
                    ((BufferConfig) colorGrader3.processor).getClass();

                    // The int returned for the grader's vertex buffer becomes the texture name
                    // that the new cameraTexture is built on.
                    activity.textureId = renderer.r(activeBuffer);
                    Integer textureId = activity.textureId;
                    Intrinsics.checkNotNull(textureId);
                    activity.cameraTexture = new SurfaceTexture(textureId, false);
                    // The 1x1 placeholder texture and its surface are released once cameraTexture
                    // exists, or in the catch below if any step above throws.
                    surfaceTexture.release();
                    surface.release();
                } catch (Exception e) {
                    surfaceTexture.release();
                    surface.release();
                    VideoSettings settings = activity.settings();
                    settings.prefs.getClass();
                    ErrorDialogs.show(activity, "hata", SystemClock.uptimeMillis() + activity.getString(R.string.hataEkranKartı), activity.settings().cameraFile);
                }

                try {
                    // The previous output surface is released before it is replaced. The new
                    // surface wraps cameraTexture, and frameListener is attached so new frames
                    // reach the activity.
                    Surface previousSurface = activity.outputSurface;
                    if (previousSurface != null) previousSurface.release();
                    SurfaceTexture cameraTexture = activity.cameraTexture;
                    // If cameraTexture is still null, for example after the block above failed
                    // early, the uninitialized-property exception is thrown. The catch below then
                    // shows the same dialog a second time.
                    if (cameraTexture == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("texture");
                        throw null;
                    }
                    activity.outputSurface = new Surface(cameraTexture);
                    SurfaceTexture listenedTexture = activity.cameraTexture;
                    if (listenedTexture == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("texture");
                        throw null;
                    }
                    listenedTexture.setOnFrameAvailableListener(activity.frameListener);
                } catch (Exception e) {
                    VideoSettings settings = activity.settings();
                    settings.prefs.getClass();
                    ErrorDialogs.show(activity, "hata", SystemClock.uptimeMillis() + activity.getString(R.string.hataEkranKartı), activity.settings().cameraFile);
                }
                return;
            }

            case 6: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                try {
                    // Task 27 hides the controls. It is posted when i() is false, when i() is true
                    // and kernelWeightE is at most 0.5, or for any non-video source. If
                    // UninitializedPropertyAccessException is thrown, it is swallowed and nothing is posted.
                    if (!((y0.g_2) activity.playbackPlayer()).i()
                        || (((y0.g_2) activity.playbackPlayer()).i() && activity.settings().kernelWeightE <= 0.5f)
                        || activity.sourceType != SourceType.Video) {
                        activity.backgroundHandler().post(new UiTask(activity, 27));
                    }
                } catch (UninitializedPropertyAccessException e) {
                }
                return;
            }

            case 7: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A new builder is made for each build, and its t flag is set to true after the
                // g0.k_2.g check. The result is stored as hdrPlayer, replacing any earlier one
                // without releasing it here.
                f1.r_2 builder = new f1.r_2(activity);
                g0.k_2.g(!builder.t);
                builder.t = true;
                activity.hdrPlayer = new f1.f0_2(builder);
                return;
            }

            case 8: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                f1.r_2 builder2 = new f1.r_2(activity);
                g0.k_2.g(!builder2.t);
                builder2.t = true;
                // Same build steps as task 7, but the result is stored as player.
                activity.player = new f1.f0_2(builder2);
                // T is called with 0 on the new player only when the volume setting is true.
                if (activity.settings().volume) {
                    ((f1.f0_2) activity.playbackPlayer()).T(0.0f);
                }

                // The timeline object exists only for video sources.
                if (activity.sourceType == SourceType.Video) {
                    activity.timeline = new k0_2();
                }

                if (activity.sourceType == SourceType.Video) {
                    ((f1.f0_2) activity.playbackPlayer()).l.a(activity);
                }

                // Registers the timeline through the player's r field only when the source is
                // Video and a timeline exists. The null check mirrors the assignment just above.
                if (activity.sourceType == SourceType.Video && activity.timeline != null) {
                    f1.s_2 playbackPlayer = activity.playbackPlayer();
                    k0_2 timeline = activity.timeline;
                    Intrinsics.checkNotNull(timeline);
                    y_2 analytics = (y_2) ((f1.f0_2) playbackPlayer).r;
                    analytics.getClass();
                    analytics.t.a(timeline);
                }
                return;
            }

            case 9: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Shows the controls. Task 27 is the matching hide and is posted by task 6.
                activity.setControlsVisible(true);
                return;
            }

            case 10: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The spinner is hidden only if present. A missing panel, however, throws the
                // uninitialized-property exception, which is not caught here.
                Spinner spinner = activity.controls().spinner;
                if (spinner != null) {
                    ViewUtils.hide(spinner);
                }
                ControlPanel controlPanel = activity.controls().panel;
                if (controlPanel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutListeners");
                    throw null;
                }
                controlPanel.profileSpinner = null;
                return;
            }

            case 11: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Without calibrate, the tabelaEvet sign is shown and tabelaHayR is hidden.
                if (!activity.settings().calibrate) {
                    ImageView yesSign = activity.binding().tabelaEvet;
                    Intrinsics.checkNotNullExpressionValue(yesSign, "tabelaEvet");
                    ViewUtils.show(yesSign);
                    ImageView noSign = activity.binding().tabelaHayR;
                    Intrinsics.checkNotNullExpressionValue(noSign, "tabelaHayR");
                    ViewUtils.hide(noSign);
                } else {
                    // With calibrate, the intent is rewritten into a VIEW of image/jpeg pointing
                    // at the renglar drawable, and sourceType becomes Photo. Any later read of the
                    // intent, such as task 15, therefore opens that image.
                    activity.getIntent().setAction("android.intent.action.VIEW");
                    activity.getIntent().setType("image/jpeg");
                    activity.sourceType = SourceType.Photo;
                    activity.getIntent().setData(Uri.parse("android.resource://" + activity.getPackageName() + "/drawable/renglar"));
                }
                return;
            }

            case 12: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ProgressRow minRow = activity.controls().minRow;
                if (minRow != null) {
                    // Both labels are built from kernelWeightA through g0.k_2.p with a " nits"
                    // suffix. The min row scales by 1000 and the max row by 50, so 0.6 passes 600
                    // and 30.
                    minRow.setLabelText(g0.k_2.p(0, activity.settings().kernelWeightA * 1000).concat(" nits"));
                }
                ProgressRow maxRow = activity.controls().maxRow;
                if (maxRow != null) {
                    maxRow.setLabelText(g0.k_2.p(0, activity.settings().kernelWeightA * 50).concat(" nits"));
                }
                ControlButton tonButton = activity.controls().tonButton;
                if (tonButton != null) {
                    // callOnClick runs the tone button's click listener as if it were tapped. The
                    // cct and sun buttons are only refreshed.
                    tonButton.button.callOnClick();
                }
                ControlButton cctButton = activity.controls().cctButton;
                if (cctButton != null) {
                    cctButton.update();
                }
                ControlButton sunButton = activity.controls().sunButton;
                if (sunButton != null) {
                    sunButton.update();
                }
                return;
            }

            case 13: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Shows tabelaHayR and hides tabelaEvet, the reverse of task 11's non-calibrate
                // path.
                ImageView yesSign = activity.binding().tabelaEvet;
                Intrinsics.checkNotNullExpressionValue(yesSign, "tabelaEvet");
                ViewUtils.hide(yesSign);
                ImageView noSign = activity.binding().tabelaHayR;
                Intrinsics.checkNotNullExpressionValue(noSign, "tabelaHayR");
                ViewUtils.show(noSign);
                return;
            }

            case 14: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Hides both sign images. Tasks 20 and 26 do exactly the same.
                ImageView yesSign = activity.binding().tabelaEvet;
                Intrinsics.checkNotNullExpressionValue(yesSign, "tabelaEvet");
                ViewUtils.hide(yesSign);
                ImageView noSign = activity.binding().tabelaHayR;
                Intrinsics.checkNotNullExpressionValue(noSign, "tabelaHayR");
                ViewUtils.hide(noSign);
                return;
            }

            case 15: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ControlsView controlsView = activity.controls().controlsView;
                if (controlsView != null) {
                    // The controls view is bound to the same player that the output surface is
                    // attached to below.
                    controlsView.setPlayer(activity.playbackPlayer());
                }

                f1.s_2 playbackPlayer = activity.playbackPlayer();
                Surface outputSurface = activity.outputSurface;
                f1.f0_2 player = (f1.f0_2) playbackPlayer;
                player.Z();
                player.S(outputSurface);
                // Passes -1 for both values when a surface is attached and 0 for both when
                // outputSurface is null.
                int surfaceSize = outputSurface == null ? 0 : -1;
                player.L(surfaceSize, surfaceSize);

                SessionConfig playbackState = activity.sessionConfig();
                String type = activity.getIntent().getType();
                String mode;
                if (type != null) {
                    String fullType = activity.getIntent().getType();
                    Intrinsics.checkNotNull(fullType);
                    // Keeps the part of the MIME type before the slash, so "image/jpeg" gives
                    // "image". With no slash, indexOf returns -1, the range is empty and mode
                    // becomes "".
                    mode = StringsKt.substring(type, RangesKt.until(0, StringsKt.indexOf(fullType, "/", 0, false)));
                } else {
                    mode = null;
                }
                playbackState.mode = mode;

                // The action is recorded before step 1 is set and before the source is opened.
                activity.sessionConfig().event = activity.getIntent().getAction();
                activity.setStep(1);

                // Ordinals 0, 2 and 3 open the file with a fixed type: Photo, Dng and Tiff. Every
                // other ordinal goes to default, which uses openUri and also handles
                // SEND_MULTIPLE.
                switch (activity.sourceType.ordinal()) {
                    case 0: {
                        String action = activity.getIntent().getAction();
                        if (action != null) {
                            int hashCode = action.hashCode();
                            // The switch on the action's hash is always confirmed with equals(),
                            // so a colliding string is not mistaken for VIEW or SEND.
                            if (hashCode == -1173171990) {
                                if (action.equals("android.intent.action.VIEW")) {
                                    Uri data = activity.getIntent().getData();
                                    // sourceUri is stored even when the intent carries no data.
                                    // openFile is then skipped, and its exceptions are printed and
                                    // swallowed.
                                    activity.sessionConfig().sourceUri = data;
                                    if (data != null) {
                                        try {
                                            activity.openFile(data, SourceType.Photo);
                                        } catch (Exception e) {
                                            System.out.println("m\u00f6\u00f6 stacktrace");
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else if (hashCode == -1173264947) {
                                if (action.equals("android.intent.action.SEND")) {
                                    // For SEND the Uri comes from n8.q.J on the intent rather than
                                    // from getData(). The rest matches the VIEW branch.
                                    Uri uri = (Uri) n8.q.J(activity.getIntent());
                                    activity.sessionConfig().sourceUri = uri;
                                    if (uri != null) {
                                        try {
                                            activity.openFile(uri, SourceType.Photo);
                                        } catch (Exception e) {
                                            System.out.println("m\u00f6\u00f6 stacktrace");
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 2: {
                        String action = activity.getIntent().getAction();
                        if (action != null) {
                            int hashCode = action.hashCode();
                            if (hashCode == -1173171990) {
                                if (action.equals("android.intent.action.VIEW")) {
                                    Uri data = activity.getIntent().getData();
                                    // Same as the ordinal 0 VIEW branch, except the file is opened
                                    // as Dng.
                                    activity.sessionConfig().sourceUri = data;
                                    if (data != null) {
                                        try {
                                            activity.openFile(data, SourceType.Dng);
                                        } catch (Exception e) {
                                            System.out.println("m\u00f6\u00f6 stacktrace");
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else if (hashCode == -1173264947) {
                                if (action.equals("android.intent.action.SEND")) {
                                    Uri uri = (Uri) n8.q.J(activity.getIntent());
                                    // Same as the ordinal 0 SEND branch, except the file is opened
                                    // as Dng.
                                    activity.sessionConfig().sourceUri = uri;
                                    if (uri != null) {
                                        try {
                                            activity.openFile(uri, SourceType.Dng);
                                        } catch (Exception e) {
                                            System.out.println("m\u00f6\u00f6 stacktrace");
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 3: {
                        String action = activity.getIntent().getAction();
                        if (action != null) {
                            int hashCode = action.hashCode();
                            if (hashCode == -1173171990) {
                                if (action.equals("android.intent.action.VIEW")) {
                                    Uri data = activity.getIntent().getData();
                                    // Same as the ordinal 0 VIEW branch, except the file is opened
                                    // as Tiff.
                                    activity.sessionConfig().sourceUri = data;
                                    if (data != null) {
                                        try {
                                            activity.openFile(data, SourceType.Tiff);
                                        } catch (Exception e) {
                                            System.out.println("m\u00f6\u00f6 stacktrace");
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else if (hashCode == -1173264947) {
                                if (action.equals("android.intent.action.SEND")) {
                                    Uri uri = (Uri) n8.q.J(activity.getIntent());
                                    // Same as the ordinal 0 SEND branch, except the file is opened
                                    // as Tiff.
                                    activity.sessionConfig().sourceUri = uri;
                                    if (uri != null) {
                                        try {
                                            activity.openFile(uri, SourceType.Tiff);
                                        } catch (Exception e) {
                                            System.out.println("m\u00f6\u00f6 stacktrace");
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    default: {
                        String action = activity.getIntent().getAction();
                        if (action != null) {
                            int hashCode = action.hashCode();
                            // Unlike the typed branches, sourceUri is not stored here, and openUri
                            // exceptions are not caught.
                            if (hashCode != -58484670) {
                                if (hashCode == -1173171990) {
                                    if (action.equals("android.intent.action.VIEW")) {
                                        Uri data = activity.getIntent().getData();
                                        if (data != null) activity.openUri(data);
                                    }
                                } else if (hashCode == -1173264947) {
                                    if (action.equals("android.intent.action.SEND")) {
                                        Uri uri = (Uri) n8.q.J(activity.getIntent());
                                        if (uri != null) activity.openUri(uri);
                                    }
                                }
                            } else if (action.equals("android.intent.action.SEND_MULTIPLE")) {
                                Intent intent = activity.getIntent();
                                // API 34 and above use the typed z.e_2.b lookup; older versions
                                // use the untyped getParcelableArrayListExtra.
                                ArrayList streams = Build.VERSION.SDK_INT >= 34
                                        ? z.e_2.b(intent, "android.intent.extra.STREAM", Uri.class)
                                        : intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
                                if (streams != null) {
                                    // Task 20 hides both signs first. The stream list is then
                                    // handed to MediaListTask on playerHandler, which throws if it
                                    // was never set.
                                    activity.uiHandler().post(new UiTask(activity, 20));
                                    Handler playerHandler = activity.playerHandler;
                                    if (playerHandler == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("playerHandler");
                                        throw null;
                                    }
                                    playerHandler.post(new MediaListTask(activity, streams));
                                }
                            }
                        }
                        break;
                    }
                }

                // Slider refresh runs after any source type is opened. A missing panel throws the
                // uninitialized-property exception, which is not caught here.
                ControlPanel controlPanel = activity.controls().panel;
                if (controlPanel != null) {
                    controlPanel.updateSliders();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutListeners");
                    throw null;
                }
            }

            case 16: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Tasks 16 to 19 each hide one ileri pair: 0, 90, 180 or 270 for tasks 16, 17, 18
                // and 19.
                ImageView forward = activity.binding().ileri0;
                Intrinsics.checkNotNullExpressionValue(forward, "ileri0");
                ViewUtils.hide(forward);
                ImageView forwardX = activity.binding().ileri0x;
                Intrinsics.checkNotNullExpressionValue(forwardX, "ileri0x");
                ViewUtils.hide(forwardX);
                return;
            }

            case 17: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageView forward = activity.binding().ileri90;
                Intrinsics.checkNotNullExpressionValue(forward, "ileri90");
                ViewUtils.hide(forward);
                ImageView forwardX = activity.binding().ileri90x;
                Intrinsics.checkNotNullExpressionValue(forwardX, "ileri90x");
                ViewUtils.hide(forwardX);
                return;
            }

            case 18: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageView forward = activity.binding().ileri180;
                Intrinsics.checkNotNullExpressionValue(forward, "ileri180");
                ViewUtils.hide(forward);
                ImageView forwardX = activity.binding().ileri180x;
                Intrinsics.checkNotNullExpressionValue(forwardX, "ileri180x");
                ViewUtils.hide(forwardX);
                return;
            }

            case 19: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageView forward = activity.binding().ileri270;
                Intrinsics.checkNotNullExpressionValue(forward, "ileri270");
                ViewUtils.hide(forward);
                ImageView forwardX = activity.binding().ileri270x;
                Intrinsics.checkNotNullExpressionValue(forwardX, "ileri270x");
                ViewUtils.hide(forwardX);
                return;
            }

            case 20: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Identical to tasks 14 and 26. Task 15 posts it before handing a SEND_MULTIPLE
                // list to MediaListTask.
                ImageView yesSign = activity.binding().tabelaEvet;
                Intrinsics.checkNotNullExpressionValue(yesSign, "tabelaEvet");
                ViewUtils.hide(yesSign);
                ImageView noSign = activity.binding().tabelaHayR;
                Intrinsics.checkNotNullExpressionValue(noSign, "tabelaHayR");
                ViewUtils.hide(noSign);
                return;
            }

            case 21: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Hides only the dur image.
                ImageView stop = activity.binding().dur;
                Intrinsics.checkNotNullExpressionValue(stop, "dur");
                ViewUtils.hide(stop);
                return;
            }

            case 22: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Tasks 22 to 25 mirror tasks 16 to 19 for the geri pairs: 0, 90, 180 or 270 for
                // tasks 22, 23, 24 and 25.
                ImageView back = activity.binding().geri0;
                Intrinsics.checkNotNullExpressionValue(back, "geri0");
                ViewUtils.hide(back);
                ImageView backX = activity.binding().geri0x;
                Intrinsics.checkNotNullExpressionValue(backX, "geri0x");
                ViewUtils.hide(backX);
                return;
            }

            case 23: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageView back = activity.binding().geri90;
                Intrinsics.checkNotNullExpressionValue(back, "geri90");
                ViewUtils.hide(back);
                ImageView backX = activity.binding().geri90x;
                Intrinsics.checkNotNullExpressionValue(backX, "geri90x");
                ViewUtils.hide(backX);
                return;
            }

            case 24: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageView back = activity.binding().geri180;
                Intrinsics.checkNotNullExpressionValue(back, "geri180");
                ViewUtils.hide(back);
                ImageView backX = activity.binding().geri180x;
                Intrinsics.checkNotNullExpressionValue(backX, "geri180x");
                ViewUtils.hide(backX);
                return;
            }

            case 25: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageView back = activity.binding().geri270;
                Intrinsics.checkNotNullExpressionValue(back, "geri270");
                ViewUtils.hide(back);
                ImageView backX = activity.binding().geri270x;
                Intrinsics.checkNotNullExpressionValue(backX, "geri270x");
                ViewUtils.hide(backX);
                return;
            }

            case 26: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageView yesSign = activity.binding().tabelaEvet;
                Intrinsics.checkNotNullExpressionValue(yesSign, "tabelaEvet");
                ViewUtils.hide(yesSign);
                ImageView noSign = activity.binding().tabelaHayR;
                Intrinsics.checkNotNullExpressionValue(noSign, "tabelaHayR");
                ViewUtils.hide(noSign);
                return;
            }

            case 27: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Hides the controls. Task 6 posts this only under the conditions described there.
                activity.setControlsVisible(false);
                return;
            }

            case 28: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Hides only the devam image.
                ImageView continueButton = activity.binding().devam;
                Intrinsics.checkNotNullExpressionValue(continueButton, "devam");
                ViewUtils.hide(continueButton);
                return;
            }

            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Any taskId outside 0 to 28 lands here. The current hdrPlayer must exist, or the
                // uninitialized-property exception is thrown.
                f1.f0_2 oldPlayer = activity.hdrPlayer;
                if (oldPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hdrPlayer");
                    throw null;
                }

                // The old player is wound down with Z, A.e(1, E()) and U(null). Its position is
                // read for the a1.c_2 call before N() is called on it.
                oldPlayer.Z();
                oldPlayer.A.e(1, oldPlayer.E());
                oldPlayer.U(null);
                ImmutableList emptyList = ImmutableList.of();
                long position = oldPlayer.Z.r;
                new a1.c_2(position, emptyList);

                f1.f0_2 releasedPlayer = activity.hdrPlayer;
                if (releasedPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hdrPlayer");
                    throw null;
                }
                releasedPlayer.N();

                // The new player is built exactly as in task 7 and stored before pendingSurface is
                // attached.
                f1.r_2 builder = new f1.r_2(activity);
                g0.k_2.g(!builder.t);
                builder.t = true;
                f1.f0_2 newPlayer = new f1.f0_2(builder);
                activity.hdrPlayer = newPlayer;
                Surface pendingSurface = activity.pendingSurface;
                newPlayer.Z();
                newPlayer.S(pendingSurface);
                // Same surface sizing as task 15: -1 for both values with a surface, 0 for both
                // without.
                int surfaceSize = pendingSurface != null ? -1 : 0;
                newPlayer.L(surfaceSize, surfaceSize);
                // A media item is set only outside sdrMode. The URI has the app's package and a
                // fixed resource number as its path, and M() is called after the item is set.
                if (!activity.settings().sdrMode) {
                    Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/2131820545");
                    y0.w_2 itemBuilder = new y0.w_2();
                    itemBuilder.b = uri;
                    y0.j0_2 mediaItem = itemBuilder.a();
                    y0.g_2 hdrPlayer = activity.hdrPlayer;
                    if (hdrPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hdrPlayer");
                        throw null;
                    }
                    hdrPlayer.a(mediaItem);
                    f1.f0_2 preparedPlayer = activity.hdrPlayer;
                    if (preparedPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hdrPlayer");
                        throw null;
                    }
                    preparedPlayer.M();
                }
                return;
            }
        }
    }
}
