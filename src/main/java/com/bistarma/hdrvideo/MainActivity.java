/*
 * Runs the viewer across the main looper, which owns every view, and four HandlerThreads named
 * work, gl, hdr and player. A Handler runs its tasks one at a time in posting order, and that
 * order is what sequences start-up tasks that share a thread. Across threads, the code releases
 * SyncFence objects as GL steps finish. The GL calls made here all run in tasks posted to the gl
 * handler, where the EGL session is built. The many getters are aliases that return the same few
 * objects; onPause saves playback times, and onDestroy queues UiTask 0 on the gl handler before
 * stopping the threads.
 */
package com.bistarma.hdrvideo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import app.hdr.controls.OrientationLayoutController;
import app.motion.ColorGrader;
import app.player.AdController;
import app.player.BillingManager;
import app.player.OptionSwitcher;
import app.player.GlRunnable;
import app.player.OverlayLayout;
import app.player.SessionConfig;
import app.player.SourceType;
import app.player.TouchHandler;
import app.player.UiTask;
import app.player.UriOpenTask;
import app.player.VideoSettings;
import app.player.ViewSizeUpdater;
import app.player.ActionRunnable;
import app.sharpen.EglHdrSession;
import app.sharpen.GlFrameRenderer;
import app.sharpen.ToneMapRenderer;
import databinding.ActivityMainBinding;
import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Ref;
import media.common.Player;
import sync.SyncFence;

/**
 * The viewer. onCreate builds the overlay, the settings, billing and ads, the worker, GL and
 * player threads, and starts the start-up chain: UiTask 1 (colour grader), 3 and 4 (players),
 * 5 (EGL, HDR detection, tone mapper), ViewSizeUpdater, GlRunnable 1 and 0, which ends in UiTask
 * 15 opening the launch intent's media.
 */
public class MainActivity extends ComponentActivity implements Player.Listener, SurfaceHolder.Callback {

    private ActivityMainBinding binding;
    private VideoSettings settings;
    private SessionConfig playerState;
    private OrientationLayoutController controls;
    public OverlayLayout overlayHost;
    public BillingManager billing;
    public AdController adController;
    public ActivityResultLauncher<Intent> restoreLauncher;
    /**
     * True between onResume and onPause.
     */
    public boolean inForeground;
    private final androidx.activity.q backCallback = new androidx.activity.q(true, new app.player.CallbackAdapter(0, this));
    public boolean controlsHidden;
    /**
     * Replaced in onCreate from the launch intent's MIME type, and again by openFile.
     */
    public SourceType sourceType = SourceType.Video;
    public int step;

    // Threads and handlers. Every view change goes through the main-looper handler.
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The four worker handlers stay null until onCreate's startThread calls.
     */
    private Handler workHandler;
    private Handler glHandler;
    public Handler hdrHandler;
    public Handler playerHandler;
    /**
     * Kept so that onDestroy can quit every thread it started.
     */
    private final java.util.List<HandlerThread> threads = new java.util.ArrayList<>();

    // Start-up and render fences.
    public SyncFence syncFence = new SyncFence("grader");
    public SyncFence gpuFence = new SyncFence("gpu");
    public SyncFence renderFence = new SyncFence("render");
    public SyncFence frameFence = new SyncFence("frame");
    public SyncFence bitmapFence = new SyncFence("bitmap");
    /**
     * Set by setPendingFence, which then posts UiTask 2 to the main thread.
     */
    public SyncFence pendingFence;

    // EGL, GL and surfaces.
    public EglHdrSession eglSession;
    /**
     * A copy of eglSession, taken on the GL thread in startChain.
     */
    public EglHdrSession rendererSource;
    /**
     * The preview's Surface from surfaceCreated; surfaces from other holders go to pendingSurface.
     */
    public Surface rendererTarget;
    public GlFrameRenderer frameRenderer;
    public Surface outputSurface;
    public Surface pendingSurface;
    public SurfaceTexture cameraTexture;
    public Integer textureId;
    public Integer lutTexture;
    public ToneMapRenderer toneMapper;
    public androidx.appcompat.widget.b0_2 renderer;
    public ColorGrader colorGrader;
    /**
     * Each new frame posts one draw to the GL thread, so draws follow the source's frame rate.
     */
    public final SurfaceTexture.OnFrameAvailableListener frameListener = texture -> requestRender();
    public boolean hdrEnabled;

    // The HDR overlay surface that ControlPanel's auto button adds.
    public boolean surfaceBusy;
    public final RenderGate renderGate = new RenderGate();
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public Surface surface;

    // Players.
    public f1.f0_2 player;
    public f1.f0_2 hdrPlayer;
    public g1.k0_2 timeline;

    // Sizes: the preview, the content, the aspect cycle.
    public View previewView;
    public int viewWidth, viewHeight, viewWidth90, viewHeight90;
    public int contentWidth, contentHeight;
    /** The aspect cycle's state: the preview starts at its first laid-out size (widthB, heightB), state 2. */
    public int rotation = 2, widthA, heightA, widthB, heightB;
    /**
     * In milliseconds: TimedAction passes it to postDelayed as the delay before a play/pause sign
     * is hidden.
     */
    public long hintDelay = 1000;

    // Touch state (TouchHandler).
    public Integer[] pointerIds = {0, 0};
    public float[] panStart = new float[2];
    public Float[] firstPointer = {0f, 0f};
    public Float[] secondPointer = {0f, 0f};
    public long secondPointerTime, downTime, upTime;
    public boolean singlePointer = true;
    /**
     * Centres are fractions of the frame; 0.5, 0.5 is the middle, where b0_2.draw applies no
     * shift. requestRender passes clampedCenter.
     */
    public float[] panCenter = {0.5f, 0.5f};
    public float[] clampedCenter = {0.5f, 0.5f};
    public int lastTapZone = 99;
    /**
     * A zoom of 1 leaves the picture unscaled in b0_2.draw.
     */
    public float zoom = 1f;
    public OptionSwitcher optionSwitcher;
    /** The option the yes/no sign answers: calibration, which the next start then runs. */
    public Object optionTarget = "kalib";

    /** Whether the overlay surface may be rendered into. */
    public static final class RenderGate {
        public boolean open = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        previewView = binding.previewView;
        // Registered before the surface exists, so surfaceCreated is not missed.
        binding.previewView.getHolder().addCallback(this);
        sourceType = sourceTypeOf(getIntent().getType());
        // settings is built before SessionConfig, which takes it, and before the controls that
        // read it.
        settings = new VideoSettings(this);
        playerState = new SessionConfig(this, settings);

        // All handlers exist before anything below posts to them.
        workHandler = startThread("work");
        glHandler = startThread("gl");
        hdrHandler = startThread("hdr");
        playerHandler = startThread("player");

        overlayHost = new OverlayLayout(this);
        controls = new OrientationLayoutController(overlayHost, this, binding.zone1, binding.playerPanel,
                binding.zone2, settings);
        controls.enable();
        previewView.setOnTouchListener(new TouchHandler(1, this));
        optionSwitcher = new OptionSwitcher(this);
        // registerForActivityResult has to be called before the activity is started, so it happens
        // here rather than when a restore is requested.
        restoreLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new app.dispatch.DispatchTask(0, optionSwitcher));

        getOnBackPressedDispatcher().addCallback(backCallback);
        billing = new BillingManager(this);
        // uiHandler is passed in, so the ad tasks run on the main thread.
        adController = new AdController(this, uiHandler);
        // The purchase that removes the ads ("kaldırım") keeps both ads from loading. Otherwise the
        // overlay yKlen covers the screen until the interstitial is dismissed or fails.
        if (!settings.deleteEnabled) {
            binding.yKlen.setVisibility(View.VISIBLE);
            adController.start();
        }

        startChain();
    }

    /** Posts the start-up chain; GlRunnable 0 ends it by posting UiTask 15. */
    private void startChain() {
        // Tasks on different handlers run concurrently; only tasks on the same handler keep the
        // order posted here. That gives UiTask 1 before GlRunnable 0 on the worker, UiTask 3
        // before 4 on the main thread, and UiTask 5 before the lambda below on the GL thread.
        workHandler.post(new UiTask(this, 1));
        uiHandler.post(new UiTask(this, 3));
        uiHandler.post(new UiTask(this, 4));
        glHandler.post(new UiTask(this, 5));
        // This lambda runs only after UiTask 5 has returned. If renderer is still null, lutTexture
        // stays unset, and gpuFence is released either way.
        glHandler.post(() -> {
            rendererSource = eglSession;
            if (renderer != null) {
                lutTexture = renderer.lutTextureId;
            }
            gpuFence.release();
        });
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Ref.IntRef width = new Ref.IntRef();
        Ref.IntRef height = new Ref.IntRef();
        Ref.IntRef width90 = new Ref.IntRef();
        Ref.IntRef height90 = new Ref.IntRef();
        // The width90/height90 pair is the screen size with the sides swapped. A 1080 × 2400
        // screen gives width 1080, height 2400, width90 2400 and height90 1080.
        width.element = height90.element = metrics.widthPixels;
        height.element = width90.element = metrics.heightPixels;
        // The root view holds a posted Runnable until it is attached to a window, then runs it on
        // the main thread.
        binding.getRoot().post(new ViewSizeUpdater(this, width, height, width90, height90));
        // One fence, shared by GlRunnable 1 on the GL thread and GlRunnable 0 on the worker.
        SyncFence syncGpu2 = new SyncFence("gpu2");
        glHandler.post(new GlRunnable(this, syncGpu2, 1));
        workHandler.post(new GlRunnable(syncGpu2, this, 0));
    }

    /**
     * getLooper waits until the new thread has prepared its looper, so the Handler can be used at
     * once.
     */
    private Handler startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        threads.add(thread);
        return new Handler(thread.getLooper());
    }

    /**
     * For example, null or video/mp4 gives Video, image/x-adobe-dng gives Dng, image/tiff gives
     * Tiff, and image/jpeg gives Photo. dng is tested before tif.
     */
    static SourceType sourceTypeOf(String type) {
        if (type == null || !type.startsWith("image/")) {
            return SourceType.Video;
        }
        if (type.contains("dng")) {
            return SourceType.Dng;
        }
        return type.contains("tif") ? SourceType.Tiff : SourceType.Photo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        inForeground = false;
        // Times are taken only for a video whose player has been built, but saveTimes runs every
        // time.
        if (player != null && sourceType == SourceType.Video) {
            playerState.elapsedTime = player.getCurrentPosition();
            long duration = player.getDuration();
            // A negative duration is stored as 0.
            playerState.totalTime = duration < 0 ? 0 : duration;
        }
        playerState.saveTimes();
    }

    @Override
    protected void onDestroy() {
        controls.disable();
        if (player != null) {
            player.release();
        }
        if (hdrPlayer != null) {
            hdrPlayer.release();
        }
        // quitSafely still delivers the messages already queued, so UiTask 0 runs on the GL thread
        // before that thread ends.
        glHandler.post(new UiTask(this, 0));
        for (HandlerThread thread : threads) {
            thread.quitSafely();
        }
        super.onDestroy();
    }

    // ---- accessors: one object each, under the names the tasks use ----

    public ActivityMainBinding getBinding() {
        // These getter groups are aliases: every name in a group returns the same object, so tasks
        // written against different names share state.
        return binding;
    }

    public ActivityMainBinding binding() {
        return binding;
    }

    public Handler uiHandler() {
        return uiHandler;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    public Handler mainHandler() {
        return uiHandler;
    }

    public Handler getHandler() {
        return uiHandler;
    }

    /** UiTask 27 hides views, so this is the main-looper handler too. */
    public Handler backgroundHandler() {
        return uiHandler;
    }

    public Handler getGlHandler() {
        return glHandler;
    }

    public VideoSettings settings() {
        return settings;
    }

    public VideoSettings getAppState() {
        return settings;
    }

    public VideoSettings getSettings() {
        return settings;
    }

    public VideoSettings getRotationState() {
        return settings;
    }

    public SessionConfig sessionConfig() {
        return playerState;
    }

    public SessionConfig getPlaybackState() {
        return playerState;
    }

    public SessionConfig getPlayerState() {
        return playerState;
    }

    public OrientationLayoutController controls() {
        return controls;
    }

    public OrientationLayoutController getControls() {
        return controls;
    }

    public OrientationLayoutController controlsView() {
        return controls;
    }

    public OrientationLayoutController getScreenInfo() {
        return controls;
    }

    public OrientationLayoutController getPlayerBinding() {
        return controls;
    }

    /** The main player; throws while UiTask 8 has not built it. */
    public f1.s_2 playbackPlayer() {
        // Throws instead of returning null, so a caller that reaches the player too early fails
        // right here.
        if (player == null) {
            throw new UninitializedPropertyAccessException("player");
        }
        return player;
    }

    public f1.s_2 getPlayer() {
        return playbackPlayer();
    }

    /** The volume row drives the main player. */
    public f1.s_2 hdrPlayer() {
        return playbackPlayer();
    }

    /** The view whose queue loads media on the main thread. */
    public View getPlayerView() {
        return binding.getRoot();
    }

    public MainActivity getDisplayCaps() {
        return this;
    }

    // ---- actions the tasks call ----

    public void setStep(int step) {
        this.step = step;
    }

    public void setHdrEnabled(boolean enabled) {
        hdrEnabled = enabled;
    }

    public void setControlsVisible(boolean visible) {
        // Toggles only when the state differs. visible true with the controls hidden toggles them
        // into view; visible true with them already shown does nothing.
        if (visible == controls.isHidden()) {
            controls.toggleControls();
        }
    }

    public void onPlayerPrepared() {
        // player must already be built; a null player throws here.
        player.play();
    }

    public void onPlayerReady() {
        onPlayerPrepared();
    }

    public void resumePlayback() {
        player.play();
    }

    /** Opens a video: UriOpenTask queues it on the player thread and then on the player view. */
    public void openUri(Uri uri) {
        // Returns at once; the open itself happens on the player thread.
        playerHandler.post(new UriOpenTask(this, uri));
    }

    /**
     * Opens a photo, DNG or TIFF: decodes it, uploads it on the GL thread, and ActionRunnable sets
     * the content size once the upload has opened bitmapFence.
     */
    public void openFile(Uri uri, SourceType type) throws Exception {
        // Set before decoding, so the type changes even if decoding then throws.
        sourceType = type;
        Bitmap bitmap;
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
            // The bundled chart lies inside the APK, not in a file of its own.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else {
            // A phone decodes DNG only from a seekable source, so both decoders read the file descriptor.
            try (ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(uri, "r")) {
                if (type == SourceType.Tiff) {
                    // The whole file is mapped read-only and handed to TiffDecoder as one buffer.
                    try (FileChannel channel = new FileInputStream(fd.getFileDescriptor()).getChannel()) {
                        bitmap = TiffDecoder.decode(channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()));
                    }
                } else {
                    bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());
                }
            }
        }
        // BitmapFactory returns null for data it cannot decode. The throw comes before any GL
        // upload is posted or bitmapFence is released.
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + uri);
        }
        // The upload is posted to the GL thread, the same thread the other GL calls here run on.
        glHandler.post(() -> {
            int[] texture = new int[1];
            GLES20.glGenTextures(1, texture, 0);
            // ToneMapRenderer samples a non-video source on unit 2.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // Unit 0 is made active again, as b0_2.r left it, so later binds of the external
            // texture land there.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            bitmapFence.release();
        });
        workHandler.post(new ActionRunnable(this, bitmap, 0));
    }

    /** The file name without its extension, used to pair a video with its subtitles. */
    public String getBaseName(Uri uri) {
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A failed query falls back to the URI's last path segment, just as a cursor without a
            // name does.
            name = null;
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        // For example, clip.en.srt gives clip.en. A name whose only dot comes first, such as
        // .hidden, is returned whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public void setContentSize(int width, int height) {
        // Sets the A pair of the aspect cycle's sizes.
        widthA = width;
        heightA = height;
    }

    /** A video's content size is its video size. */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        setContentSize(width, height);
    }

    /** The aspect cycle's size for the preview. */
    public void setSize(int width, int height) {
        // Layout params must be changed on the main thread; setLayoutParams then requests a new
        // layout.
        android.view.ViewGroup.LayoutParams params = previewView.getLayoutParams();
        params.width = width;
        params.height = height;
        previewView.setLayoutParams(params);
    }

    /** Draws a frame on the GL thread. */
    public void requestRender() {
        glHandler.post(() -> {
            // Either object may still be missing during start-up; the swap and the frameFence
            // release run regardless.
            if (renderer != null && cameraTexture != null) {
                renderer.draw(zoom, clampedCenter, settings.rotation, cameraTexture, settings.gammaInverse);
            }
            if (frameRenderer != null) {
                frameRenderer.swapBuffers();
            }
            frameFence.release();
        });
    }

    /** After a settings change: regrade the LUT (GlRunnable 2 uploads it and draws). */
    public void requestRender(Object fence) {
        // REGRADE tags the message so that stopPipeline can remove it. fence must be a SyncFence
        // or null, or the cast throws.
        workHandler.postDelayed(new GlRunnable(this, (SyncFence) fence, 2), REGRADE, 0);
    }

    /** Marks the regrades on the worker's queue. */
    private static final Object REGRADE = new Object();

    /** Drops regrades still queued, so only the newest settings are graded. */
    public void stopPipeline() {
        // Only messages still queued are removed; a regrade that is already running finishes.
        workHandler.removeCallbacksAndMessages(REGRADE);
    }

    public void setPendingFence(SyncFence fence) {
        pendingFence = fence;
        uiHandler.post(new UiTask(this, 2));
    }

    public void processFence(SyncFence fence) {
        // Only marks the fence ready; nothing is released or posted.
        fence.ready = true;
    }

    /** Turns the overlay to the rotation the orientation listener or the rotate button set, and redraws. */
    public void onRotationChanged() {
        float degrees = settings.rotation;
        // These overlay views turn by the same degrees, while the picture itself is turned in
        // b0_2.draw through requestRender.
        View[] views = {binding.zone1, binding.zone2, binding.arayZCmd, binding.playerPanel,
                binding.primaryModeIcon, binding.secondaryModeIcon};
        for (View view : views) {
            view.setRotation(degrees);
        }
        requestRender();
    }

    public void setPlaybackSpeed(float speed) {
        // A speed set before the player exists is dropped.
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
    }

    /** The black level ("siy1") lives on the settings. */
    public VideoSettings siyState() {
        return settings;
    }

    // ---- SurfaceHolder.Callback: the preview and the HDR overlay surface ----

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Holders are told apart by identity. The preview's surface becomes the render target, and
        // any other holder's surface is kept in pendingSurface.
        if (holder == binding.previewView.getHolder()) {
            rendererTarget = holder.getSurface();
        } else {
            pendingSurface = holder.getSurface();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
