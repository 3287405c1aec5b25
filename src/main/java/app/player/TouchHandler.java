/*
 * Turns touch events into player actions, picked by mode and the target object. Mode 0 toggles the
 * controls on a press away from the side edges. Mode 1 pans and pinch-zooms the view through
 * panCenter, zoom and the pointer arrays kept on the activity; a quick second press at the same
 * screen edge posts TimedAction and RotationHintTask work with a ±5000 offset. Modes 2 and 3 turn
 * a press on one of two switch bars into a false or true answer. The default mode drives a
 * TapDetector's double-tap flag and, unlike the other modes, returns false.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;

import com.bistarma.hdrvideo.MainActivity;

import app.input.TapDetector;
import app.timing.TimedAction;
import util.MathUtil;
import app.video.overlay.RotationHintTask;

import kotlin.jvm.internal.Intrinsics;

public final class TouchHandler implements View.OnTouchListener {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object target;

    public TouchHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Action 0 is ACTION_DOWN. The press counts only between 2% and 98% of the screen
                // width, for example 21.6 to 1058.4 on a 1080-wide screen.
                if (motionEvent.getAction() == 0) {
                    double low = mainActivity.getScreenInfo().screenWidth * 0.02;
                    double high = mainActivity.getScreenInfo().screenWidth * 0.98;
                    double x = motionEvent.getX();
                    if (low <= x && x <= high) {
                        mainActivity.getScreenInfo().toggleControls();
                    }
                }
                return true;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                int actionMasked = motionEvent.getActionMasked();
                Integer[] pointerIds = mainActivity.pointerIds;
                float[] panStart = mainActivity.panStart;
                Float[] firstPointer = mainActivity.firstPointer;
                // Masked actions handled here are 0 down, 1 up, 2 move, 5 second pointer down and
                // 6 pointer up; any other action just returns true.
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        Float[] secondPointer = mainActivity.secondPointer;
                        if (actionMasked != 2) {
                            if (actionMasked != 5) {
                                if (actionMasked == 6) {
                                    // A lifted extra finger clears the second pointer.
                                    // singlePointer stays false until ACTION_UP, so panning does
                                    // not resume with the remaining finger.
                                    mainActivity.secondPointerTime = 0L;
                                    motionEvent.getEventTime();
                                    secondPointer[0] = 0.0F;
                                    secondPointer[1] = 0.0F;
                                }
                            } else {
                                // This time starts the 125 ms delay that the pinch step waits out,
                                // and setting singlePointer false stops one-finger panning.
                                mainActivity.secondPointerTime = motionEvent.getEventTime();
                                mainActivity.singlePointer = false;
                                pointerIds[1] = motionEvent.getActionIndex();
                                secondPointer[0] = motionEvent.getX();
                                secondPointer[1] = motionEvent.getY();
                            }
                        } else {
                            int width;
                            // For rotations that are not multiples of 180, the rotated sizes are
                            // used with roles swapped: width comes from viewHeight90 and height
                            // from viewWidth90. Java's remainder keeps the sign, so -180 % 180 is
                            // 0 and -90 % 180 is -90.
                            if (mainActivity.getAppState().rotation % 180 == 0) {
                                width = mainActivity.viewWidth;
                            } else {
                                width = mainActivity.viewHeight90;
                            }
                            int height;
                            if (mainActivity.getAppState().rotation % 180 == 0) {
                                height = mainActivity.viewHeight;
                            } else {
                                height = mainActivity.viewWidth90;
                            }
                            // One finger held long enough pans the view.
                            if (mainActivity.singlePointer && motionEvent.getEventTime() - mainActivity.downTime > 225L) {
                                // dx and dy are the previous position minus the current one.
                                // Dragging right therefore lowers panCenter[0], while dragging
                                // down raises panCenter[1] because that component is subtracted.
                                float dx = firstPointer[0] - motionEvent.getX(0);
                                float dy = firstPointer[1] - motionEvent.getY(0);
                                // Sdr photo content flips the vertical direction of the pan.
                                if (mainActivity.getAppState().sdrMode && mainActivity.sourceType == SourceType.Photo) {
                                    dy = -dy;
                                }
                                float startSum = panStart[0] + panStart[1];
                                float[] center = mainActivity.panCenter;
                                // If the center has drifted more than 0.1 since the press, summed
                                // over x and y, lastTapZone becomes 99 so the next press cannot
                                // match an earlier edge tap.
                                if (Math.abs(startSum - (center[0] + center[1])) > 0.1F) {
                                    mainActivity.lastTapZone = 99;
                                }
                                // Per-event step limit as a fraction of the frame: 0.03 / zoom,
                                // with zoom clamped to 1..8. Zoom 1 gives 0.03 and zoom 4 gives
                                // 0.0075.
                                float limit = 0.01F / MathUtil.clamp(mainActivity.zoom, 1.0F, 8.0F) * 3.0F;
                                float[] center2 = mainActivity.panCenter;
                                float oldX = center2[0];
                                float negLimit = -limit;
                                // Example at zoom 1 on a 1080-wide frame: dx -54 gives -0.05,
                                // which is clamped to -0.03, so panCenter[0] drops by 0.03.
                                center2[0] = MathUtil.clamp(dx / width, negLimit, limit) + oldX;
                                mainActivity.panCenter[1] -= MathUtil.clamp(dy / height, negLimit, limit);
                                // Storing the new position makes each move measure only the change
                                // since the previous event.
                                firstPointer[0] = motionEvent.getX(0);
                                firstPointer[1] = motionEvent.getY(0);
                            }
                            // Two fingers pinch to zoom.
                            if (!mainActivity.singlePointer
                                    && motionEvent.getEventTime() - mainActivity.secondPointerTime > 125L) {
                                Float delta;
                                // delta is the change in distance between the two fingers since
                                // the last stored positions. With any other pointer count it stays
                                // null and zoom is left alone.
                                if (motionEvent.getPointerCount() == 2) {
                                    float x1 = motionEvent.getX(0);
                                    float y1 = motionEvent.getY(0);
                                    float x2 = motionEvent.getX(1);
                                    float y2 = motionEvent.getY(1);
                                    double exponent = 2.0F;
                                    float distance = (float) Math.sqrt((float) Math.pow(x2 - x1, exponent)
                                            + (float) Math.pow(y2 - y1, exponent));
                                    float oldX1 = firstPointer[0];
                                    float oldY1 = firstPointer[1];
                                    float oldX2 = secondPointer[0];
                                    float oldY2 = secondPointer[1];
                                    delta = distance - (float) Math.sqrt((float) Math.pow(oldX2 - oldX1, exponent)
                                            + (float) Math.pow(oldY2 - oldY1, exponent));
                                } else {
                                    delta = null;
                                }
                                if (delta != null) {
                                    // The scale factor is 1 plus delta*0.002, limited to
                                    // ±0.04*zoom, and the result is kept in 1..maxGain. Example:
                                    // zoom 2 and delta 30 give 0.06, within ±0.08, so zoom becomes
                                    // 2.12.
                                    float zoom = mainActivity.zoom;
                                    float maxStep = 0.04F * zoom;
                                    mainActivity.zoom = MathUtil.clamp(
                                            (MathUtil.clamp(delta * 0.002F, -maxStep, maxStep) + 1.0F) * zoom, 1.0F,
                                            mainActivity.getAppState().maxGain);
                                    // A pinch also clears the edge-tap match, as panning does.
                                    mainActivity.lastTapZone = 99;
                                }
                            }
                            // Positions refresh on every two-finger move, even inside the 125 ms
                            // delay, so the first pinch step measures from the latest positions.
                            if (motionEvent.getPointerCount() == 2) {
                                firstPointer[0] = motionEvent.getX(0);
                                firstPointer[1] = motionEvent.getY(0);
                                secondPointer[0] = motionEvent.getX(1);
                                secondPointer[1] = motionEvent.getY(1);
                            }
                            // Keep the visible window inside the frame.
                            float scale = 1.0F / mainActivity.zoom;
                            float frameWidth = width;
                            float visibleWidth = frameWidth * scale;
                            float frameHeight = height;
                            float visibleHeight = frameHeight * scale;
                            float two = 2;
                            float[] center = mainActivity.panCenter;
                            // left and top are rebuilt around the center, so relX and relY below
                            // reduce to panCenter[0] and panCenter[1] before clamping.
                            float centerX = center[0] * frameWidth;
                            float centerY = center[1] * frameHeight;
                            float left = centerX - visibleWidth / two;
                            float top = centerY - visibleHeight / two;
                            // The bound works out to 1 - screenHeight / (2 * frameHeight * zoom).
                            // Example: a frame and screen both 2000 high at zoom 2 give 0.75, so
                            // center y is kept in 0.25..0.75; at zoom 1 it is pinned to 0.5.
                            float boundY = 1.0F - 1.0F / (frameHeight / scale / mainActivity.getScreenInfo().screenHeight) / 2.0F;
                            float otherBoundY = 1.0F - boundY;
                            float boundX = 1.0F - 1.0F / (frameWidth / scale / mainActivity.getScreenInfo().screenWidth) / 2.0F;
                            float otherBoundX = 1.0F - boundX;
                            float[] newCenter = new float[2];
                            float relX = (left + left + visibleWidth) / 2.0F / frameWidth;
                            // min and max put the lower of the two bounds first, since they swap
                            // when the zoomed frame is smaller than the screen.
                            newCenter[0] = MathUtil.clamp(relX, Math.min(boundX, otherBoundX), Math.max(boundX, otherBoundX));
                            float relY = (top + top + visibleHeight) / 2.0F / frameHeight;
                            newCenter[1] = MathUtil.clamp(relY, Math.min(boundY, otherBoundY), Math.max(boundY, otherBoundY));
                            mainActivity.panCenter = newCenter;
                            // clampedCenter gets the same clamped values in its own array,
                            // separate from panCenter.
                            mainActivity.clampedCenter = new float[]{
                                    MathUtil.clamp(relX, Math.min(boundX, otherBoundX), Math.max(boundX, otherBoundX)),
                                    MathUtil.clamp(relY, Math.min(boundY, otherBoundY), Math.max(boundY, otherBoundY))};
                            // A redraw is requested on every move, whether or not pan or zoom
                            // changed.
                            mainActivity.requestRender();
                        }
                    } else {
                        // upTime is compared with the next press's downTime to detect a quick
                        // repeat tap. Resetting singlePointer and downTime re-enables one-finger
                        // panning for the next gesture.
                        mainActivity.upTime = motionEvent.getEventTime();
                        mainActivity.singlePointer = true;
                        mainActivity.downTime = 0L;
                        firstPointer[0] = 0.0F;
                        firstPointer[1] = 0.0F;
                    }
                } else {
                    float[] center = mainActivity.panCenter;
                    // The center at press time is kept in panStart for the 0.1 drift check during
                    // moves.
                    panStart[0] = center[0];
                    panStart[1] = center[1];
                    mainActivity.downTime = motionEvent.getEventTime();
                    pointerIds[0] = motionEvent.getActionIndex();
                    firstPointer[0] = motionEvent.getX();
                    firstPointer[1] = motionEvent.getY();
                    int orientation = mainActivity.getAppState().rotation;
                    // Rotations 0 and -180 test x against 2%..98% of screen width. Rotation -270
                    // and every other rotation test y against 2%..99% of screen height.
                    if (orientation != -270) {
                        if (orientation != -180) {
                            if (orientation != 0) {
                                double low = mainActivity.getScreenInfo().screenHeight * 0.02;
                                double high = mainActivity.getScreenInfo().screenHeight * 0.99;
                                double y = motionEvent.getY();
                                if (low <= y && y <= high) {
                                    mainActivity.getScreenInfo().toggleControls();
                                }
                            } else {
                                double low = mainActivity.getScreenInfo().screenWidth * 0.02;
                                double high = mainActivity.getScreenInfo().screenWidth * 0.98;
                                double x = motionEvent.getX();
                                if (low <= x && x <= high) {
                                    mainActivity.getScreenInfo().toggleControls();
                                }
                            }
                        } else {
                            double low = mainActivity.getScreenInfo().screenWidth * 0.02;
                            double high = mainActivity.getScreenInfo().screenWidth * 0.98;
                            double x = motionEvent.getX();
                            if (low <= x && x <= high) {
                                mainActivity.getScreenInfo().toggleControls();
                            }
                        }
                    } else {
                        double low = mainActivity.getScreenInfo().screenHeight * 0.02;
                        double high = mainActivity.getScreenInfo().screenHeight * 0.99;
                        double y = motionEvent.getY();
                        if (low <= y && y <= high) {
                            mainActivity.getScreenInfo().toggleControls();
                        }
                    }
                    // Tap zone by screen edge: -1 and 1 for the two edges, 0 for the middle.
                    int orientation2 = mainActivity.getAppState().rotation;
                    int zone;
                    // Edge mapping per rotation: 0 gives -1 on the left and 1 on the right, and
                    // -180 mirrors that. -270 gives -1 at the top and 1 at the bottom, and other
                    // rotations mirror that. With edgeFraction 0.25 and width 1080, x below 270 or
                    // above 810 is an edge.
                    if (orientation2 != -270) {
                        if (orientation2 != -180) {
                            if (orientation2 != 0) {
                                if (motionEvent.getY() < mainActivity.getScreenInfo().screenHeight * mainActivity.getAppState().edgeFraction) {
                                    zone = 1;
                                } else {
                                    float y = motionEvent.getY();
                                    float screenHeight = mainActivity.getScreenInfo().screenHeight;
                                    if (!(y > (1.0F - mainActivity.getAppState().edgeFraction) * screenHeight)) {
                                        zone = 0;
                                    } else {
                                        zone = -1;
                                    }
                                }
                            } else if (!(motionEvent.getX() < mainActivity.getScreenInfo().screenWidth * mainActivity.getAppState().edgeFraction)) {
                                float x = motionEvent.getX();
                                float screenWidth = mainActivity.getScreenInfo().screenWidth;
                                if (x > (1.0F - mainActivity.getAppState().edgeFraction) * screenWidth) {
                                    zone = 1;
                                } else {
                                    zone = 0;
                                }
                            } else {
                                zone = -1;
                            }
                        } else if (motionEvent.getX() < mainActivity.getScreenInfo().screenWidth * mainActivity.getAppState().edgeFraction) {
                            zone = 1;
                        } else {
                            float x = motionEvent.getX();
                            float screenWidth = mainActivity.getScreenInfo().screenWidth;
                            if (!(x > (1.0F - mainActivity.getAppState().edgeFraction) * screenWidth)) {
                                zone = 0;
                            } else {
                                zone = -1;
                            }
                        }
                    } else if (!(motionEvent.getY() < mainActivity.getScreenInfo().screenHeight * mainActivity.getAppState().edgeFraction)) {
                        float y = motionEvent.getY();
                        float screenHeight = mainActivity.getScreenInfo().screenHeight;
                        if (y > (1.0F - mainActivity.getAppState().edgeFraction) * screenHeight) {
                            zone = 1;
                        } else {
                            zone = 0;
                        }
                    } else {
                        zone = -1;
                    }
                    int tapZone;
                    // A press keeps its zone only when it matches the previous press's zone; any
                    // change yields 99, so the first tap at an edge never acts.
                    if (zone == mainActivity.lastTapZone) {
                        tapZone = zone;
                    } else {
                        tapZone = 99;
                    }
                    long seekOffset;
                    // Zone -1 maps to -5000, zone 1 to 5000, and zone 0 or 99 to 0.
                    if (tapZone != -1) {
                        if (tapZone != 1) {
                            seekOffset = 0L;
                        } else {
                            seekOffset = 5000L;
                        }
                    } else {
                        seekOffset = -5000L;
                    }
                    // Time from the last ACTION_UP to this press. For example, up at 10000 and
                    // down at 10150 gives 150, under the 225 ms limit.
                    long interval = mainActivity.downTime - mainActivity.upTime;
                    if (interval < 225L && interval < 225L) {
                        // The hint is posted only for a nonzero offset. TimedAction is posted for
                        // any matched zone, including the middle zone with offset 0.
                        if (seekOffset != 0L) {
                            mainActivity.getUiHandler().post(new RotationHintTask(tapZone, 2, seekOffset, mainActivity));
                        }
                        if (tapZone != 99) {
                            mainActivity.getUiHandler().post(new TimedAction(mainActivity, seekOffset, 1));
                        }
                    }
                    // The raw zone is stored even when nothing was posted, so the following press
                    // can match it.
                    mainActivity.lastTapZone = zone;
                }
                return true;
            }
            case 2: {
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (motionEvent.getActionMasked() == 0) {
                    // Hit ranges are scaled from a 1080-wide layout: 176..463 gives false and
                    // 620..902 gives true. A 540-wide bar gives 88..231.5 and 310..451; presses in
                    // the gap or outside do nothing.
                    float leftStart = mainActivity.getBinding().switchBar.getWidth() * 176 / 1080.0F;
                    float leftEnd = mainActivity.getBinding().switchBar.getWidth() * 463 / 1080.0F;
                    float x1 = motionEvent.getX();
                    int inLeft = leftStart <= x1 && x1 <= leftEnd ? 1 : 0;
                    OptionSwitcher switcher = mainActivity.optionSwitcher;
                    if (inLeft != 0) {
                        switcher.storeAnswer(mainActivity.optionTarget, false);
                    } else {
                        float rightStart = mainActivity.getBinding().switchBar.getWidth() * 620 / 1080.0F;
                        float rightEnd = mainActivity.getBinding().switchBar.getWidth() * 902 / 1080.0F;
                        float x2 = motionEvent.getX();
                        if (rightStart <= x2 && x2 <= rightEnd) {
                            switcher.storeAnswer(mainActivity.optionTarget, true);
                        }
                    }
                }
                return true;
            }
            case 3: {
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                if (motionEvent.getActionMasked() == 0) {
                    // Same ranges as mode 2, measured on switchBarAlt's width.
                    float leftStart = mainActivity.getBinding().switchBarAlt.getWidth() * 176 / 1080.0F;
                    float leftEnd = mainActivity.getBinding().switchBarAlt.getWidth() * 463 / 1080.0F;
                    float x1 = motionEvent.getX();
                    int inLeft = leftStart <= x1 && x1 <= leftEnd ? 1 : 0;
                    OptionSwitcher switcher = mainActivity.optionSwitcher;
                    if (inLeft != 0) {
                        switcher.storeAnswer(mainActivity.optionTarget, false);
                    } else {
                        float rightStart = mainActivity.getBinding().switchBarAlt.getWidth() * 620 / 1080.0F;
                        float rightEnd = mainActivity.getBinding().switchBarAlt.getWidth() * 902 / 1080.0F;
                        float x2 = motionEvent.getX();
                        if (rightStart <= x2 && x2 <= rightEnd) {
                            switcher.storeAnswer(mainActivity.optionTarget, true);
                        }
                    }
                }
                return true;
            }
            default: {
                TapDetector detector = (TapDetector) target;
                // Action 1 is ACTION_UP, so only the lift of a finger counts as a tap.
                if (motionEvent.getAction() == 1) {
                    long elapsed = System.currentTimeMillis() - detector.lastTapTime;
                    // A second tap within 300 ms counts as a double tap.
                    if (!(elapsed >= 0L && elapsed <= 300L)) {
                        // The flag is cleared before onTap when the gap is negative or over 300
                        // ms, and set true afterwards. onTap therefore sees true only if the
                        // previous tap was within 300 ms and left the flag true.
                        detector.doubleTap = false;
                    }
                    detector.onTap();
                    detector.doubleTap = true;
                    detector.lastTapTime = System.currentTimeMillis();
                }
                // Returning false leaves the event unconsumed, unlike the other modes.
                return false;
            }
        }
    }
}
