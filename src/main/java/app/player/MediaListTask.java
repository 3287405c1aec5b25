/*
 * Loads a list of content URIs into MainActivity's player as a playlist, in two hops. The
 * (MainActivity, ArrayList) constructor makes kind 0, which only reposts a kind-1 copy on the
 * player view, and kind 1 does the work. Kind 1 makes two passes over the same list. The first
 * pass maps base names to specs built from URIs whose MIME type q0_2.i accepts. The second pass
 * adds each URI that q0_2.j or q0_2.h accepts as a media item, attaching the spec whose base name
 * matches, and then calls M on the player and onPlayerPrepared.
 */
package app.player;

import android.net.Uri;

import com.bistarma.hdrvideo.MainActivity;

import f1.f0_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.common.collect.ImmutableList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import y0.g_2;
import y0.h0_2;
import y0.i0_2;
import y0.j0_2;
import y0.q0_2;
import y0.w_2;

public final class MediaListTask implements Runnable {
    /**
     * The (MainActivity, ArrayList) constructor sets 0 and the (ArrayList, MainActivity)
     * constructor sets 1; only the argument order tells them apart.
     */
    public final int kind;
    public final MainActivity activity;
    /**
     * Elements are cast to Uri. A null list skips both passes, but the player is still prepared.
     */
    public final ArrayList items;

    public MediaListTask(MainActivity mainActivity, ArrayList arrayList) {
        this.kind = 0;
        this.activity = mainActivity;
        this.items = arrayList;
    }

    public MediaListTask(ArrayList arrayList, MainActivity mainActivity) {
        this.kind = 1;
        this.items = arrayList;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        Uri uri;
        MainActivity mainActivity = this.activity;
        ArrayList arrayList = this.items;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getPlayerView().post(new MediaListTask(arrayList, mainActivity));
                return;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // When two accepted URIs share a base name, the later one in the list overwrites
                // the earlier one.
                LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                if (arrayList != null) {
                    // Items accepted by q0_2.i are keyed by base name and attached to the media item of the same name.
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        Object obj = arrayList.get(i);
                        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                        uri = (Uri) obj;
                        String type = mainActivity.getContentResolver().getType(uri);
                        if (q0_2.i(type)) {
                            h0_2 sourceBuilder = new h0_2(uri);
                            sourceBuilder.b = type;
                            sourceBuilder.d = 1;
                            i0_2 spec = new i0_2(sourceBuilder);
                            String baseName = mainActivity.getBaseName(uri);
                            if (baseName != null) {
                                linkedHashMap.put(baseName, spec);
                            }
                        }
                    }
                    int size2 = arrayList.size();
                    int queued = 0;
                    for (int i = 0; i < size2; i++) {
                        Object obj2 = arrayList.get(i);
                        Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                        uri = (Uri) obj2;
                        String type2 = mainActivity.getContentResolver().getType(uri);
                        if (q0_2.j(type2) || q0_2.h(type2)) {
                            String baseName2 = mainActivity.getBaseName(uri);
                            // A media URI with no base name, or with no matching entry, falls
                            // through to a plain item without the extra spec.
                            i0_2 spec2 = baseName2 != null ? (i0_2) linkedHashMap.get(baseName2) : null;
                            j0_2 mediaItem = null;
                            if (spec2 != null) {
                                w_2 mediaItemBuilder = new w_2();
                                mediaItemBuilder.b = uri;
                                mediaItemBuilder.h = ImmutableList.copyOf(CollectionsKt.listOf(spec2));
                                mediaItem = mediaItemBuilder.a();
                            }
                            if (mediaItem == null) {
                                w_2 mediaItemBuilder2 = new w_2();
                                mediaItemBuilder2.b = uri;
                                mediaItem = mediaItemBuilder2.a();
                            }
                            ((g_2) mainActivity.getPlayer()).a(mediaItem);
                            queued++;
                        }
                    }
                    // The navigation controls change only when two or more items were queued. With
                    // one item, the view keeps its current buttons and repeat modes.
                    if (queued > 1) {
                        // The binding's playerView is read and null-checked again before each of
                        // the three calls.
                        i4.u_2 controlsView = mainActivity.getPlayerBinding().playerView;
                        if (controlsView != null) {
                            controlsView.setShowPreviousButton(true);
                        }
                        i4.u_2 controlsView2 = mainActivity.getPlayerBinding().playerView;
                        if (controlsView2 != null) {
                            controlsView2.setShowNextButton(true);
                        }
                        i4.u_2 controlsView3 = mainActivity.getPlayerBinding().playerView;
                        if (controlsView3 != null) {
                            controlsView3.setRepeatToggleModes(3);
                        }
                    }
                }
                ((f0_2) mainActivity.getPlayer()).M();
                mainActivity.onPlayerPrepared();
                return;
        }
    }
}
