/*
 * Carries one fence- or GL-related step for the activity, picked by mode. Modes 0 and 3 block on
 * fences and then post UiTask work to the UI handler; mode 3 also hands a new fence to the
 * activity and waits on it before posting a NoopRunnable. Mode 1 waits on renderFence, builds the
 * frame renderer and releases the given fence, or shows an error dialog if any of that throws.
 * Mode 2 recomputes the active grading values, refreshes the color grader and posts mode 4 to the
 * GL handler. Mode 4's default branch uploads the lookup table and releases the fence.
 */
package app.player;

import android.opengl.GLES10;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.SystemClock;

import com.bistarma.hdrvideo.MainActivity;
import com.bistarma.hdrvideo.R;

import storage.ErrorDialogs;
import app.motion.BufferConfig;
import app.motion.ColorGrader;
import app.sharpen.GlFrameRenderer;
import sync.SyncFence;

import java.nio.FloatBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class GlRunnable implements Runnable {
    public final /* synthetic */ int mode;
    public final /* synthetic */ MainActivity activity;
    public final /* synthetic */ SyncFence fence;

    public GlRunnable(MainActivity mainActivity, SyncFence syncFence, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.fence = syncFence;
    }

    /**
     * Sets the same three fields as the constructor above; only the argument order differs.
     */
    public GlRunnable(SyncFence syncFence, MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.fence = syncFence;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        SyncFence syncFence = this.fence;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(syncFence, "$syncGpu2");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // UiTask 15 is posted only after both the passed fence and gpuFence have returned
                // from await, in that order.
                syncFence.await();
                mainActivity.gpuFence.await();
                mainActivity.getUiHandler().post(new UiTask(mainActivity, 15));
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(syncFence, "$syncGpu2");
                try {
                    // ViewSizeUpdater releases renderFence after sizing the preview view. Until a
                    // release happens, this thread blocks here and does not build the renderer.
                    mainActivity.renderFence.await();
                    GlFrameRenderer glFrameRenderer =
                            new GlFrameRenderer(mainActivity.rendererSource, mainActivity.rendererTarget);
                    mainActivity.frameRenderer = glFrameRenderer;
                    // Turns off multisampling and dithering on the GL context current on this
                    // thread, right after the renderer is created.
                    GLES20.glDisable(GLES10.GL_MULTISAMPLE);
                    GLES20.glDisable(GLES20.GL_DITHER);
                    // Reached only when the await, renderer construction and GL calls did not
                    // throw. On an exception the catch runs instead and this fence is not
                    // released.
                    syncFence.release();
                } catch (Exception e) {
                    VideoSettings appState = mainActivity.getAppState();
                    String str = "hata";
                    // The dialog message starts with the current uptime in milliseconds, followed
                    // by a string resource; cameraFile is passed as the last argument.
                    String stringBuilder = String.valueOf(SystemClock.uptimeMillis()) + mainActivity.getString(
                            R.string.hataEkranKartı);
                    VideoSettings appState2 = mainActivity.getAppState();
                    appState.prefs.getClass();
                    ErrorDialogs.show(mainActivity, str, stringBuilder, appState2.cameraFile);
                }
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                VideoSettings appState3 = mainActivity.getAppState();
                RenderMode renderMode = mainActivity.getAppState().mode;
                boolean hdrEnabled = mainActivity.getDisplayCaps().hdrEnabled;
                // offset is 0, so every activeValueN ends up equal to its baseValueN whether or
                // not HDR is enabled. For example, baseValue1 1.5 gives activeValue1 1.5 on both
                // paths.
                float offset = 0;
                float value1;
                float value2;
                float value3;
                float value4;
                Intrinsics.checkNotNullParameter(renderMode, "style");
                // The mode read from getAppState() is written to appState3.mode; a null mode fails
                // the check just above first.
                appState3.mode = renderMode;
                float base = appState3.baseValue1;
                if (hdrEnabled) {
                    value1 = base + offset;
                } else {
                    value1 = base;
                }
                base = appState3.baseValue2;
                if (hdrEnabled) {
                    value2 = base + offset;
                } else {
                    value2 = base;
                }
                base = appState3.baseValue3;
                if (hdrEnabled) {
                    value3 = base + offset;
                } else {
                    value3 = base;
                }
                base = appState3.baseValue4;
                if (hdrEnabled) {
                    value4 = base + offset;
                } else {
                    value4 = base;
                }
                appState3.activeValue1 = value1 + offset;
                appState3.activeValue2 = value2 + offset;
                appState3.activeValue3 = value3 + offset;
                appState3.activeValue4 = value4 + offset;
                ColorGrader grader = mainActivity.colorGrader;
                // colorGrader must be set before mode 2 runs; a null grader throws here, before
                // refresh.
                Intrinsics.checkNotNull(grader);
                grader.refresh();
                // Mode 4 takes the default branch, so the lookup table upload happens on the GL
                // handler's thread after refresh. The same fence is released there.
                mainActivity.getGlHandler().post(new GlRunnable(mainActivity, syncFence, 4));
                mainActivity.requestRender();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(syncFence, "$syncX");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Blocks on the given fence and then on frameFence before UiTask 29 is posted.
                syncFence.await();
                mainActivity.frameFence.await();
                mainActivity.getUiHandler().post(new UiTask(mainActivity, 29));
                SyncFence pendingFence = new SyncFence("aaa");
                // The new fence is stored on the activity before this thread waits on it, so it
                // can be reached through the activity while this thread is blocked. The
                // NoopRunnable is posted only after that wait returns.
                mainActivity.setPendingFence(pendingFence);
                pendingFence.await();
                mainActivity.getUiHandler().post(new NoopRunnable(0));
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Upload the active 33x33x33 lookup table to the 3D texture on unit 1.
                if (mainActivity.lutTexture != null) {
                    ColorGrader grader2 = mainActivity.colorGrader;
                    Intrinsics.checkNotNull(grader2);
                    // The grader's vertexBuffer supplies the texel data; a null buffer throws an
                    // uninitialized-property error naming activeBuffer.
                    FloatBuffer floatBuffer = (FloatBuffer) grader2.vertexBuffer;
                    if (floatBuffer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activeBuffer");
                        throw null;
                    }
                    ColorGrader grader3 = mainActivity.colorGrader;
                    Intrinsics.checkNotNull(grader3);
                    ((BufferConfig) grader3.processor).getClass();
                    // The upload targets whatever 3D texture is bound on unit 1. Unit 0 is made
                    // active again afterwards, so later texture calls that expect unit 0 do not
                    // land on unit 1.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    // Writes level 0 at offset (0,0,0) with 33 x 33 x 33 = 35937 RGBA float
                    // texels, so the buffer must supply 143748 floats from its position.
                    GLES30.glTexSubImage3D(GLES30.GL_TEXTURE_3D, 0, 0, 0, 0, 33, 33, 33, GLES20.GL_RGBA, GLES20.GL_FLOAT, floatBuffer);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                }
                // Released whether or not lutTexture is set, so a waiter is not held when no
                // upload happens; a null fence is skipped.
                if (syncFence != null) {
                    syncFence.release();
                }
                return;
            }
        }
    }
}
