/*
 * Runs one of three delayed actions chosen by kind. Kinds 0 and 1 send a player analytics event
 * built from the stored int and long values. Any other kind seeks the activity's player by
 * longValue and, for a video source, shows a pair of direction hint images for the current
 * rotation. All four fields are final and set at construction, so the task can be posted to a
 * handler and run later with no further input. For kinds 0 and 1 the target must be a
 * RequestHolder; for any other kind it must be a MainActivity, or the cast in run throws
 * ClassCastException.
 */
package app.video.overlay;

import android.os.Handler;
import android.widget.ImageView;

import app.player.SourceType;
import app.player.UiTask;
import ui.ViewUtils;

import com.bistarma.hdrvideo.MainActivity;

import media.analytics.EventCallback;
import media.analytics.EventTime;
import media.analytics.Listeners;
import media.common.Player;
import player.HdrPlayer;
import media.player.MediaHost;
import media.player.VideoPlayer;
import media.util.Util;

import kotlin.jvm.internal.Intrinsics;

public final class RotationHintTask implements Runnable {
    /**
     * Selects the branch in run: 0 and 1 send events, and every other value runs the seek and hint
     * path.
     */
    public final int kind;
    /**
     * Event argument for kinds 0 and 1. On the seek path, 1 selects the forward images, -1 selects
     * the backward images, and any other value shows no hint.
     */
    public final int intValue;
    public final Object target;
    /**
     * Event argument for kinds 0 and 1. On the seek path it is added to the current position, so a
     * negative value moves the position back.
     */
    public final long longValue;

    /**
     * The parameter order puts intValue before kind, which differs from the order of the fields.
     */
    public RotationHintTask(int intValue, int kind, long longValue, Object target) {
        this.kind = kind;
        this.target = target;
        this.longValue = longValue;
        this.intValue = intValue;
    }

    /**
     * Shortcut for a kind 0 event; the holder becomes the target, so run reaches the session
     * through it.
     */
    public RotationHintTask(int id, long duration, RequestHolder holder) {
        this.kind = 0;
        this.target = holder;
        this.intValue = id;
        this.longValue = duration;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long longValue = this.longValue;
        int intValue = this.intValue;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // Both event branches reach the player's listeners by the same chain: holder, then
                // session, then MediaHost player.
                RequestSession session = (RequestSession) ((RequestHolder) target).session;
                int sdkInt = Util.SDK_INT;
                Listeners listeners = (Listeners) ((MediaHost) session).player.listeners;
                // Stamps the event with the period the period queue is currently reading, then
                // sends it under code 1018 with intValue placed before longValue.
                EventTime time = listeners.generateEventTime(listeners.periodQueue.readingPeriod);
                listeners.sendEvent(time, 1018, new EventCallback(time, intValue, longValue));
                return;
            }
            case 1: {
                RequestSession session = (RequestSession) ((RequestHolder) target).session;
                int sdkInt = Util.SDK_INT;
                Listeners listeners = (Listeners) ((MediaHost) session).player.listeners;
                EventTime time = listeners.generateEventTime(listeners.periodQueue.readingPeriod);
                // Same steps as kind 0, but the event uses code 1021 and passes the two values to
                // EventCallback in reverse order, long first.
                listeners.sendEvent(time, 1021, new EventCallback(time, longValue, intValue));
                return;
            }
            default: {
                MainActivity activity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Reads the playing state before the seek so the final step knows whether to
                // restart playback.
                boolean isPlaying = ((Player) activity.getPlayer()).isPlaying();
                VideoPlayer player = activity.getPlayer();
                // Target position is the current position plus the offset. For example, a position
                // of 10000 with longValue -5000 gives 5000.
                long position = ((HdrPlayer) activity.getPlayer()).getPosition() + longValue;
                ((Player) player).seekTo(5, position);
                // Every hint branch below uses this same delay for its follow-up task.
                long delay = activity.hintDelay;
                // Show the seek hint images that match the current rotation
                if (intValue != -1) {
                    // Forward images need intValue 1 and a video source. If intValue is neither 1
                    // nor -1, no hint is shown, but the seek above has already been made.
                    if (intValue == 1 && activity.sourceType == SourceType.Video) {
                        int rotation = activity.getRotationState().rotation;
                        Handler handler;
                        UiTask task;
                        // Rotation -270 uses the 90 image pair and -90 uses the 270 pair, while
                        // -180 and 0 use their matching pairs. Any other rotation value shows
                        // nothing and posts no task.
                        if (rotation != -270) {
                            if (rotation != -180) {
                                if (rotation != -90) {
                                    if (rotation == 0) {
                                        ImageView ileri0 = activity.getBinding().ileri0;
                                        Intrinsics.checkNotNullExpressionValue(ileri0, "ileri0");
                                        ViewUtils.show(ileri0);
                                        ImageView ileri0x = activity.getBinding().ileri0x;
                                        Intrinsics.checkNotNullExpressionValue(ileri0x, "ileri0x");
                                        ViewUtils.show(ileri0x);
                                        // bringToFront is called on the x image first and the
                                        // plain image second, which leaves the plain image on top.
                                        activity.getBinding().ileri0x.bringToFront();
                                        activity.getBinding().ileri0.bringToFront();
                                        handler = activity.getHandler();
                                        // Each rotation and direction posts a UiTask with its own
                                        // code: 16 to 19 for forward and 22 to 25 for backward.
                                        // The task runs on the activity's handler after hintDelay.
                                        task = new UiTask(activity, 16);
                                        handler.postDelayed(task, delay);
                                    }
                                } else {
                                    ImageView ileri270 = activity.getBinding().ileri270;
                                    Intrinsics.checkNotNullExpressionValue(ileri270, "ileri270");
                                    ViewUtils.show(ileri270);
                                    ImageView ileri270x = activity.getBinding().ileri270x;
                                    Intrinsics.checkNotNullExpressionValue(ileri270x, "ileri270x");
                                    ViewUtils.show(ileri270x);
                                    activity.getBinding().ileri270x.bringToFront();
                                    activity.getBinding().ileri270.bringToFront();
                                    handler = activity.getHandler();
                                    task = new UiTask(activity, 19);
                                    handler.postDelayed(task, delay);
                                }
                            } else {
                                ImageView ileri180 = activity.getBinding().ileri180;
                                Intrinsics.checkNotNullExpressionValue(ileri180, "ileri180");
                                ViewUtils.show(ileri180);
                                ImageView ileri180x = activity.getBinding().ileri180x;
                                Intrinsics.checkNotNullExpressionValue(ileri180x, "ileri180x");
                                ViewUtils.show(ileri180x);
                                activity.getBinding().ileri180x.bringToFront();
                                activity.getBinding().ileri180.bringToFront();
                                handler = activity.getHandler();
                                task = new UiTask(activity, 18);
                                handler.postDelayed(task, delay);
                            }
                        } else {
                            ImageView ileri90 = activity.getBinding().ileri90;
                            Intrinsics.checkNotNullExpressionValue(ileri90, "ileri90");
                            ViewUtils.show(ileri90);
                            ImageView ileri90x = activity.getBinding().ileri90x;
                            Intrinsics.checkNotNullExpressionValue(ileri90x, "ileri90x");
                            ViewUtils.show(ileri90x);
                            activity.getBinding().ileri90x.bringToFront();
                            activity.getBinding().ileri90.bringToFront();
                            handler = activity.getHandler();
                            task = new UiTask(activity, 17);
                            handler.postDelayed(task, delay);
                        }
                    }
                } else if (activity.sourceType == SourceType.Video) {
                    int rotation = activity.getRotationState().rotation;
                    Handler handler;
                    UiTask task;
                    if (rotation != -270) {
                        if (rotation != -180) {
                            if (rotation != -90) {
                                if (rotation == 0) {
                                    ImageView geri0x = activity.getBinding().geri0x;
                                    Intrinsics.checkNotNullExpressionValue(geri0x, "geri0x");
                                    ViewUtils.show(geri0x);
                                    ImageView geri0 = activity.getBinding().geri0;
                                    Intrinsics.checkNotNullExpressionValue(geri0, "geri0");
                                    ViewUtils.show(geri0);
                                    activity.getBinding().geri0x.bringToFront();
                                    activity.getBinding().geri0.bringToFront();
                                    handler = activity.getHandler();
                                    task = new UiTask(activity, 22);
                                    handler.postDelayed(task, delay);
                                }
                            } else {
                                ImageView geri270 = activity.getBinding().geri270;
                                Intrinsics.checkNotNullExpressionValue(geri270, "geri270");
                                ViewUtils.show(geri270);
                                ImageView geri270x = activity.getBinding().geri270x;
                                Intrinsics.checkNotNullExpressionValue(geri270x, "geri270x");
                                ViewUtils.show(geri270x);
                                activity.getBinding().geri270x.bringToFront();
                                activity.getBinding().geri270.bringToFront();
                                handler = activity.getHandler();
                                task = new UiTask(activity, 25);
                                handler.postDelayed(task, delay);
                            }
                        } else {
                            ImageView geri180 = activity.getBinding().geri180;
                            Intrinsics.checkNotNullExpressionValue(geri180, "geri180");
                            ViewUtils.show(geri180);
                            ImageView geri180x = activity.getBinding().geri180x;
                            Intrinsics.checkNotNullExpressionValue(geri180x, "geri180x");
                            ViewUtils.show(geri180x);
                            activity.getBinding().geri180x.bringToFront();
                            activity.getBinding().geri180.bringToFront();
                            handler = activity.getHandler();
                            task = new UiTask(activity, 24);
                            handler.postDelayed(task, delay);
                        }
                    } else {
                        ImageView geri90 = activity.getBinding().geri90;
                        Intrinsics.checkNotNullExpressionValue(geri90, "geri90");
                        ViewUtils.show(geri90);
                        ImageView geri90x = activity.getBinding().geri90x;
                        Intrinsics.checkNotNullExpressionValue(geri90x, "geri90x");
                        ViewUtils.show(geri90x);
                        activity.getBinding().geri90x.bringToFront();
                        activity.getBinding().geri90.bringToFront();
                        handler = activity.getHandler();
                        task = new UiTask(activity, 23);
                        handler.postDelayed(task, delay);
                    }
                }
                // Playback restarts only if it was playing before the seek, so a paused player
                // stays paused.
                if (isPlaying) {
                    activity.resumePlayback();
                }
                return;
            }
        }
    }
}
