/*
 * Opens a single URI in MainActivity's player, in two hops. The (MainActivity, Uri) constructor
 * makes kind 0, which only reposts a kind-1 copy on the player view. Kind 1 adds the URI as a
 * media item, calls M and onPlayerPrepared, seeks to a stored resume position and records the URI
 * in the playback state.
 */
package app.player;

import android.net.Uri;

import com.bistarma.hdrvideo.MainActivity;

import f1.f0_2;
import f1.s_2;

import kotlin.jvm.internal.Intrinsics;

import y0.g_2;
import y0.j0_2;
import y0.w_2;

public final class UriOpenTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final Uri uri;

    public UriOpenTask(MainActivity mainActivity, Uri uri) {
        this.kind = 0;
        this.activity = mainActivity;
        this.uri = uri;
    }

    public UriOpenTask(Uri uri, MainActivity mainActivity) {
        this.kind = 1;
        this.uri = uri;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        Uri uri = this.uri;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(uri, "$uri");
                mainActivity.getPlayerView().post(new UriOpenTask(uri, mainActivity));
                return;
            default:
                Intrinsics.checkNotNullParameter(uri, "$uri");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                j0_2 mediaItem = j0_2.u;
                w_2 mediaItemBuilder = new w_2();
                mediaItemBuilder.b = uri;
                j0_2 item = mediaItemBuilder.a();
                ((g_2) mainActivity.getPlayer()).a(item);
                ((f0_2) mainActivity.getPlayer()).M();
                mainActivity.onPlayerPrepared();
                s_2 player = mainActivity.getPlayer();
                SessionConfig state = mainActivity.getPlaybackState();
                // The full URI string follows both key prefixes, so each URI keeps its own saved
                // position and total.
                String key = uri.toString();
                Intrinsics.checkNotNullExpressionValue(key, "toString(...)");
                // Example: a saved value of 58500 with a total of 60000 meets 58500 >= 58000, so
                // playback starts at 0. A saved value of 30000 resumes at 30000.
                long saved = state.getLong2("zamanBağı".concat(key));
                // Start from 0 when the saved position is within 2000 ms of the saved total.
                long position = saved >= state.getLong2("zamanBağıToplam".concat(key)) - 2000 ? 0L : saved;
                ((g_2) player).k(5, position);
                // videoUri is set only after the item is queued and the seek is issued.
                mainActivity.getPlaybackState().videoUri = uri;
                return;
        }
    }
}
