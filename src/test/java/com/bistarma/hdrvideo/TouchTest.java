/*
 * Sends touch input through dispatchTouchEvent to the preview and sign views of a MainActivity
 * started by StartTest.startMain, then checks the result: controls visibility, player position and
 * play state, hint views, zoom and pan fields, and a stored preference. The helpers stamp each
 * MotionEvent with the time passed in and dispatch it at once, so those stamps alone separate a
 * quick repeat from a slow one. touch idles the main looper after each event so that posted work
 * runs before the next assertion; pinch does not. The last test wires a TapDetector through a
 * TouchHandler onto a bare text field and waits in real time.
 */
package com.bistarma.hdrvideo;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.input.TapDetector;
import app.player.TouchHandler;
import device.ShadowEglDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Touch on the picture and on the yes/no sign, dispatched to the real views of a started MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class TouchTest {

    /**
     * Down time is 0 and only the event time varies. Running the main looper's due tasks after
     * dispatch lets work the handlers posted, such as showing or hiding views or seeking, land
     * before the caller asserts. The event goes back to the pool right after dispatch, so a
     * handler that kept it would see a reused object.
     */
    private static void touch(View view, int action, long time, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** A two-finger event: the first finger at (x1, y), the second at (x2, y). */
    private static void pinch(View view, int action, long time, float x1, float x2, float y) {
        // PointerProperties ids default to 0, so the second is set to 1 to give the two fingers
        // distinct ids. Both fingers share one y, so only their x distance changes as a test
        // spreads or closes them.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x1;
        at[1].x = x2;
        at[0].y = at[1].y = y;
        // pointerCount is 2, with the two property and coordinate arrays; meta and button state,
        // device, edge flags, source and flags are 0, and both precisions are 1. No looper idling
        // follows, so anything a pinch posts waits for the next touch call.
        MotionEvent event = MotionEvent.obtain(0, time, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Down, up and a second down 50 ms later at the same point. */
    private static void doubleTap(View view, long time, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, time, x, y);
        touch(view, MotionEvent.ACTION_UP, time + 40, x, y);
        // The second down comes 50 ms after the first up (40 to 90), the gap the picture tests
        // treat as a repeat; compare the 260 ms gap in aMiddleRepeatOrASlowSecondTapSeeksNothing.
        touch(view, MotionEvent.ACTION_DOWN, time + 90, x, y);
        touch(view, MotionEvent.ACTION_UP, time + 130, x, y);
    }

    private static MainActivity start() throws Exception {
        // The ShadowEglDevice setting is static and the sign test switches it on, so each start
        // resets it first; with it off, the activity opens showing the tabelaHayR sign.
        ShadowEglDevice.setHdrExtensions(false);
        return StartTest.startMain();
    }

    @Test
    public void tapTogglesTheControls() throws Exception {
        MainActivity activity = start();
        View picture = activity.previewView;
        int width = activity.controls().screenWidth;
        // Controls start out shown.
        assertFalse(activity.controls().isHidden());
        touch(picture, MotionEvent.ACTION_DOWN, 1000, width / 2f, 100);
        touch(picture, MotionEvent.ACTION_UP, 1050, width / 2f, 100);
        assertTrue(activity.controls().isHidden());
        // No up follows this down, yet the controls show again, so the toggle fires on the down
        // itself.
        touch(picture, MotionEvent.ACTION_DOWN, 2000, width / 2f, 100);
        assertFalse(activity.controls().isHidden());
        // Outside the 2 %-98 % band nothing toggles.
        touch(picture, MotionEvent.ACTION_DOWN, 3000, width * 0.01f, 100);
        // x is 1 % of the width: on a 1000 px screen that is 10 px, short of the band's start at
        // 20 px, so the shown controls stay shown.
        assertFalse(activity.controls().isHidden());
    }

    @Test
    public void edgeDoubleTapsSeekWithTheArrowPairOfTheRotation() throws Exception {
        MainActivity activity = start();
        View picture = activity.previewView;
        int width = activity.controls().screenWidth;
        int height = activity.controls().screenHeight;
        f1.f0_2 player = activity.player;

        doubleTap(picture, 1000, width * 0.9f, height / 2f);
        // Starting from 0, one right-edge double tap (90 % of the width, mid height) leaves the
        // position at 5000, and only the forward pair for rotation 0 (ileri0, ileri0x) shows.
        assertEquals(5000, player.getCurrentPosition());
        assertEquals(View.VISIBLE, activity.getBinding().ileri0.getVisibility());
        assertEquals(View.VISIBLE, activity.getBinding().ileri0x.getVisibility());
        assertEquals(View.GONE, activity.getBinding().geri0.getVisibility());
        // Advances the main looper clock by hintDelay so the hide posted for the hints runs; both
        // forward hints must then be gone.
        ShadowLooper.idleMainLooper(activity.hintDelay, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.getBinding().ileri0.getVisibility());
        assertEquals(View.GONE, activity.getBinding().ileri0x.getVisibility());

        // The rotate button cycles 0, -270, -180, -90; at -90 the low screen edge seeks back.
        for (int i = 0; i < 3; i++) {
            // Each click is followed by idling, so the rotation change lands before the next
            // click.
            activity.controls().panel.manualButton.view.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(-90, activity.settings().rotation);
        // At -90 the seek edge is the bottom, at 90 % of the height and mid width; time 10000 is
        // far from the first pair at 1000. The position goes from 5000 to 0, and the back pair
        // geri270/geri270x shows instead of geri0.
        doubleTap(picture, 10000, width / 2f, height * 0.9f);
        assertEquals(0, player.getCurrentPosition());
        assertEquals(View.VISIBLE, activity.getBinding().geri270.getVisibility());
        assertEquals(View.VISIBLE, activity.getBinding().geri270x.getVisibility());
        assertEquals(View.GONE, activity.getBinding().geri0.getVisibility());
        // The pair sits at the edge that was tapped.
        assertTrue(activity.getBinding().geri270.getTop() > height * 3 / 4);
        assertTrue(activity.getBinding().geri270x.getTop() > height * 3 / 4);
        ShadowLooper.idleMainLooper(activity.hintDelay, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.getBinding().geri270.getVisibility());
    }

    @Test
    public void aMiddleRepeatOrASlowSecondTapSeeksNothing() throws Exception {
        MainActivity activity = start();
        View picture = activity.previewView;
        int width = activity.controls().screenWidth;
        int height = activity.controls().screenHeight;
        f1.f0_2 player = activity.player;

        // A mid-screen double tap is not an edge tap, so the position stays 0.
        doubleTap(picture, 1000, width / 2f, height / 2f);
        assertEquals(0, player.getCurrentPosition());
        // TimedAction: a middle repeat plays or pauses, with its sign shown for hintDelay.
        assertTrue(player.getPlayWhenReady());
        assertEquals(View.VISIBLE, activity.getBinding().devam.getVisibility());
        // devam hides once the looper clock moves on by hintDelay.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(activity.hintDelay, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.getBinding().devam.getVisibility());

        touch(picture, MotionEvent.ACTION_DOWN, 5000, width * 0.9f, height / 2f);
        touch(picture, MotionEvent.ACTION_UP, 5040, width * 0.9f, height / 2f);
        // The second down comes 260 ms after the up (5040 to 5300), against 50 ms in doubleTap, so
        // there is no seek and no forward hint.
        touch(picture, MotionEvent.ACTION_DOWN, 5300, width * 0.9f, height / 2f);
        assertEquals(0, player.getCurrentPosition());
        assertEquals(View.GONE, activity.getBinding().ileri0.getVisibility());
        // Edge taps in different zones are no repeat either.
        touch(picture, MotionEvent.ACTION_UP, 5340, width * 0.9f, height / 2f);
        // This down is only 40 ms after the up, but it lands at 10 % of the width instead of 90 %.
        touch(picture, MotionEvent.ACTION_DOWN, 5380, width * 0.1f, height / 2f);
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void pinchZoomAndPanStayInsideTheFrame() throws Exception {
        MainActivity activity = start();
        View picture = activity.previewView;
        float y = activity.controls().screenHeight / 2f;
        float middle = activity.controls().screenWidth / 2f;

        // The first finger goes down 10 px left of centre, then pointer index 1 goes down 10 px
        // right of it, so the pinch starts 20 px wide.
        touch(picture, MotionEvent.ACTION_DOWN, 1000, middle - 10, y);
        pinch(picture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 1010, middle - 10, middle + 10, y);
        // Each move spreads each finger 20 px further: after 60 moves the fingers are 2420 px
        // apart, 121 times the starting span, and zoom must then equal settings().maxGain exactly.
        for (int i = 1; i <= 60; i++) {
            pinch(picture, MotionEvent.ACTION_MOVE, 1200 + i * 10, middle - 10 - i * 20, middle + 10 + i * 20, y);
        }
        assertEquals(activity.settings().maxGain, activity.zoom, 0f);
        // Pointer index 1 lifts, then the first finger, ending the pinch before the pan starts.
        pinch(picture, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2000, middle - 10, middle + 10, y);
        touch(picture, MotionEvent.ACTION_UP, 2010, middle, y);

        // One finger held over 225 ms pans; the centre stops at the frame's edge.
        touch(picture, MotionEvent.ACTION_DOWN, 3000, middle, y);
        // The first move comes 310 ms after the down; 400 moves of 5 px drag the finger 2000 px
        // left.
        for (int i = 1; i <= 400; i++) {
            touch(picture, MotionEvent.ACTION_MOVE, 3300 + i * 10, middle - i * 5, y);
        }
        // panCenter is in fractions of the frame, with 0.5 the middle (see the 1x check at the
        // end); dragging left moved it right of the middle but short of 1.
        float edge = activity.panCenter[0];
        assertTrue(edge > 0.5f && edge < 1f);
        // A further 100 px jump leaves both panCenter and clampedCenter exactly where they were,
        // so the 2000 px drag had already reached the limit.
        touch(picture, MotionEvent.ACTION_MOVE, 8000, middle - 2100, y);
        assertEquals(edge, activity.panCenter[0], 0f);
        assertEquals(edge, activity.clampedCenter[0], 0f);
        touch(picture, MotionEvent.ACTION_UP, 8010, middle - 2100, y);

        // Pinching back to 1x brings the centre back to the middle.
        touch(picture, MotionEvent.ACTION_DOWN, 9000, middle - 2500, y);
        // The second pinch starts 5000 px wide around the middle; 200 moves of 10 px per finger
        // close it to 1000 px. Zoom must end at exactly 1 and the centre at 0.5 within 1e-6.
        pinch(picture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 9010, middle - 2500, middle + 2500, y);
        for (int i = 1; i <= 200; i++) {
            pinch(picture, MotionEvent.ACTION_MOVE, 9200 + i * 10, middle - 2500 + i * 10, middle + 2500 - i * 10, y);
        }
        assertEquals(1f, activity.zoom, 0f);
        assertEquals(0.5f, activity.panCenter[0], 1e-6f);
    }

    @Test
    public void theSignAnswersNoOnTheLeftAndYesOnTheRight() throws Exception {
        MainActivity activity = start();
        View noSign = activity.getBinding().tabelaHayR;
        assertEquals(View.VISIBLE, noSign.getVisibility());
        // 30 % of the sign's width is in its left half. Reading with a default of true means false
        // can only come from a stored value.
        touch(noSign, MotionEvent.ACTION_DOWN, 1000, noSign.getWidth() * 0.3f, 10);
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("se\u00e7im_dosya", 0).getBoolean("kalib", true));
        assertEquals(View.GONE, noSign.getVisibility());

        // Turning HDR extensions on and reporting HDR10 before a second start makes the new
        // activity open on the tabelaEvet sign.
        ShadowEglDevice.setHdrExtensions(true);
        Screens.reportHdr10();
        MainActivity hdr = StartTest.startMain();
        View yesSign = hdr.getBinding().tabelaEvet;
        assertEquals(View.VISIBLE, yesSign.getVisibility());
        // 70 % of the width is in the right half; the default of false here means true must have
        // been stored.
        touch(yesSign, MotionEvent.ACTION_DOWN, 1000, yesSign.getWidth() * 0.7f, 10);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("se\u00e7im_dosya", 0).getBoolean("kalib", false));
        assertEquals(View.GONE, yesSign.getVisibility());
    }

    @Test
    public void aSecondTapWithin300MsIsADoubleTap() throws Exception {
        // A bare field, not the activity: the TapDetector is fed through a TouchHandler set as the
        // field's touch listener.
        AutoCompleteTextView field = new AutoCompleteTextView(RuntimeEnvironment.getApplication());
        TapDetector detector = new TapDetector(field);
        TouchHandler handler = new TouchHandler(4, detector);
        field.setOnTouchListener(handler);
        // TapDetector times taps by the wall clock (System.currentTimeMillis), so the gaps are real.
        touch(field, MotionEvent.ACTION_UP, SystemClock.uptimeMillis(), 1, 1);
        assertTrue(detector.checked);
        // An immediate second up also leaves checked true.
        touch(field, MotionEvent.ACTION_UP, SystemClock.uptimeMillis(), 1, 1);
        assertTrue(detector.checked);
        // The real 350 ms sleep passes the 300 ms in the test's name, and the third up then leaves
        // checked false; the test costs that much wall time.
        Thread.sleep(350);
        touch(field, MotionEvent.ACTION_UP, SystemClock.uptimeMillis(), 1, 1);
        assertFalse(detector.checked);
    }
}
