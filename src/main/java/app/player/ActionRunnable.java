/*
 * Runs one of two steps for the activity, picked by mode. Mode 0 waits on the activity's
 * bitmapFence on whatever thread runs it, then posts a mode-1 copy of itself to the UI handler.
 * Any other mode first handles the player when sdrMode is off: it loads a resource URI into the
 * player, prepares it and calls onPlayerReady. It then records the bitmap's width and height as
 * the content size.
 */
package app.player;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bistarma.hdrvideo.MainActivity;

import app.media.MediaItem;
import app.media.MediaItemBuilder;
import media.common.Player;
import player.HdrPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    public final /* synthetic */ int mode;
    public final /* synthetic */ MainActivity activity;
    public final /* synthetic */ Bitmap bitmap;

    public ActionRunnable(MainActivity mainActivity, Bitmap bitmap, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        Bitmap bitmap = this.bitmap;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // await returns before the post below, so the size step is queued only after this
                // wait ends.
                mainActivity.bitmapFence.await();
                // Same activity and bitmap with mode 1, so the default branch runs on the UI
                // handler's thread.
                mainActivity.getUiHandler().post(new ActionRunnable(mainActivity, bitmap, 1));
                return;
            }

            default: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Outside photo mode the player gets the bundled raw resource.
                if (!mainActivity.getAppState().sdrMode) {
                    // The URI is built from the app's package name and a fixed numeric resource
                    // id, and the builder receives only this uri.
                    Uri parse =
                            Uri.parse("android.resource://" + mainActivity.getPackageName() + "/2131820545");
                    MediaItem mediaItem = MediaItem.EMPTY;
                    MediaItemBuilder mediaItemBuilder = new MediaItemBuilder();
                    mediaItemBuilder.uri = parse;
                    ((Player) mainActivity.getPlayer()).setMediaItem(mediaItemBuilder.build());
                    ((HdrPlayer) mainActivity.getPlayer()).prepare();
                    mainActivity.onPlayerReady();
                }
                // This runs whether or not sdrMode is set, and the bitmap must be non-null here.
                // Its pixel size becomes both the setContentSize arguments and the
                // contentWidth/contentHeight fields.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                mainActivity.setContentSize(width, height);
                mainActivity.contentHeight = height;
                mainActivity.contentWidth = width;
                return;
            }
        }
    }
}
