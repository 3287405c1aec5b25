/*
 * Applies sizes computed elsewhere to the activity, on whatever thread runs it. It copies four
 * IntRef values into the view size fields that TouchHandler reads for panning, then sizes the
 * preview view to the screen info's layout size. Finally it releases renderFence, which GlRunnable
 * mode 1 waits on before building the frame renderer, and requests a render.
 */
package app.player;

import android.view.View;
import android.view.ViewGroup;

import com.bistarma.hdrvideo.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ViewSizeUpdater implements Runnable {
    public final /* synthetic */ MainActivity activity;
    public final /* synthetic */ Ref.IntRef width;
    public final /* synthetic */ Ref.IntRef height;
    public final /* synthetic */ Ref.IntRef width90;
    public final /* synthetic */ Ref.IntRef height90;

    public ViewSizeUpdater(MainActivity mainActivity, Ref.IntRef width, Ref.IntRef height,
                           Ref.IntRef width90, Ref.IntRef height90) {
        this.activity = mainActivity;
        this.width = width;
        this.height = height;
        this.width90 = width90;
        this.height90 = height90;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Ref.IntRef widthRef = this.width;
        Intrinsics.checkNotNullParameter(widthRef, "$width");
        Ref.IntRef heightRef = this.height;
        Intrinsics.checkNotNullParameter(heightRef, "$height");
        Ref.IntRef width90Ref = this.width90;
        Intrinsics.checkNotNullParameter(width90Ref, "$width90");
        Ref.IntRef height90Ref = this.height90;
        Intrinsics.checkNotNullParameter(height90Ref, "$height90");
        // The IntRef elements are read when run executes, so changes made to them after
        // construction but before running are picked up.
        mainActivity.viewWidth = widthRef.element;
        mainActivity.viewHeight = heightRef.element;
        mainActivity.viewWidth90 = width90Ref.element;
        mainActivity.viewHeight90 = height90Ref.element;
        View view = mainActivity.previewView;
        // With no preview view the layout steps are skipped, yet renderFence is still released
        // below.
        ViewGroup.LayoutParams layoutParams = view != null ? view.getLayoutParams() : null;
        // widthB/heightB keep this first laid-out size, which the aspect cycle returns to.
        if (layoutParams != null) {
            layoutParams.width = mainActivity.widthB = mainActivity.getScreenInfo().layoutWidth;
        }
        if (layoutParams != null) {
            layoutParams.height = mainActivity.heightB = mainActivity.getScreenInfo().layoutHeight;
        }
        View view2 = mainActivity.previewView;
        if (view2 != null) {
            view2.setLayoutParams(layoutParams);
        }
        // Released only after the layout params are set, so renderer setup waiting on it starts
        // after the preview size is applied.
        mainActivity.renderFence.release();
        mainActivity.requestRender();
    }
}
