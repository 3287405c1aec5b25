/*
 * Runs one of many small deferred actions, chosen by the integer o, against the object p, so one
 * Runnable class can be posted to handlers or executors for unrelated work. Each branch casts p to
 * the type it needs, so o and p must be paired correctly or the cast throws ClassCastException
 * before any work is done. The branches cover recreating an activity through reflection with a
 * plain fallback, one-shot callbacks, lifecycle event dispatch, listener removal, surface release,
 * settings screen setup and small UI refreshes. Any o value not matched by a listed branch,
 * including negative ones, takes the TapDetector branch.
 */
package androidx.activity

import android.app.Activity
import android.opengl.EGL14
import android.os.Build
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.f0_2

import analytics.EventDispatch
import analytics.Listeners

import com.bistarma.hdrvideo.SettingsActivity
import com.google.android.material.sidesheet.SideSheetBehavior

import compat.DelegateState
import app.hdr.controls.ControlsView
import app.sharpen.EglHdrSession
import app.player.OptionsTextWatcher
import app.player.SettingsClickHandler
import queue.TaskQueue
import recreate.ActivityHelper
import recreate.RecreateCallbacks
import recreate.RecreateReflection
import registry.PendingResult
import registry.Registration
import render.SurfaceTracker
import sheet.StateSettler
import support.Checks
import sync.CountdownTask
import tasks.TaskRunnable
import textfield.IconDelegate
import textfield.TapDetector
import timebar.ColoredTimeBar
import ui.ViewUtils
import work.WorkLauncher

/**
 * Lambda dispatch.
 */
class d_2(
    @JvmField val o: kotlin.Int,
    @JvmField val p: kotlin.Any
) : java.lang.Runnable {

    /**
     * Reads o and p again on every call, so the same instance can be run more than once; whether a
     * repeat does anything depends on the branch, for example branch 1 nulls its callback after
     * the first run.
     */
    @kotlin.Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun run() {
        when (o) {
            0 -> {
                when (val view = p as ComponentActivity) {
                    else -> view.invalidateOptionsMenu()
                }
            }
            1 -> {
                // The callback in view.p runs at most once per set value; if run() throws, p is
                // not cleared, so a later run calls it again.
                when (val view = p as l_2) {
                    else -> view.p?.let {
                        it.run()
                        // Cleared only after run() returns, so the stored callback is dropped just
                        // once it has finished.
                        view.p = null
                    }
                }
            }
            2  -> {
                when (val view = p as o_2) {
                    else -> o_2.a(view)
                }
            }
            3 -> {
                when (val x = p as p_2) {
                    else -> synchronized(x.f) {
                        x.a = false
                        // The callback e and x.a() run only when c is 0 and b is false; otherwise
                        // the run just clears a.
                        if (x.c == 0 && !x.b) {
                            (x.e as () -> Any?).invoke()
                            x.a()
                        }
                    }
                }
            }
            4 -> {
                when (val activity = p as Activity) {
                    else -> { val m = ActivityHelper.LOCK
                        // A finishing activity is left alone, and neither the reflective path nor
                        // the fallback runs.
                        if (activity.isFinishing) return
                        // success becomes true only at the end of a path that completed; a null
                        // reflected field (return@relaunch) or any caught Throwable leaves it
                        // false, which sends control to the plain recreate below.
                        var success = false
                        // From API 28 the platform recreate() is used directly, with no
                        // reflection.
                        if (Build.VERSION.SDK_INT >= 28) {
                            RecreateReflection.activityThreadClass
                            activity.recreate()
                            success = true
                        } else {
                            RecreateReflection.activityThreadClass
                            // On API 26 and 27 the reflective relaunchMethod is required; on older
                            // levels activity.recreate() runs inside the callback setup instead.
                            val k = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                            // The reflective path is tried only when the methods needed for this
                            // API level were found; otherwise it goes straight to the fallback.
                            if ((!k || RecreateReflection.relaunchMethod != null) && (RecreateReflection.legacyStopMethod != null || RecreateReflection.stopMethod != null)) {
                                try {
                                    run relaunch@{
                                        val mThread = RecreateReflection.tokenField.get(activity)
                                            ?: return@relaunch
                                        val mToken = RecreateReflection.mainThreadField.get(activity)
                                            ?: return@relaunch
                                        val application = activity.application
                                        // Lifecycle callbacks are registered before the relaunch,
                                        // and the first posted task receives both g and the value
                                        // read into mThread, so that work is queued ahead of the
                                        // recreate.
                                        val g = RecreateCallbacks(activity)
                                        application.registerActivityLifecycleCallbacks(g)
                                        val handler = RecreateReflection.mainHandler
                                        handler.post(androidx.appcompat.widget.j_2(g, mThread, 2))
                                        try {
                                            if (k) {
                                                RecreateReflection.relaunchMethod!!.invoke(mToken, mThread, null, null, 0, false, null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            // Posted from finally, so the task that receives the
                                            // application and g is queued even when the relaunch
                                            // call throws.
                                            handler.post(androidx.appcompat.widget.j_2(application, g, 3))
                                        }
                                        success = true
                                    }
                                } catch (ignored: Throwable) {
                                }
                            }
                        }
                        // Fall back to a plain recreate.
                        if (!success) {
                            activity.recreate()
                        }
                    }
                }
            }
            5 -> {
                when (val view = p as android.view.View) {
                    else -> (view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(view, 0)
                }
            }
            6 -> {
                when (val y = p as f0_2) {
                    else -> {
                        f0_2.w
                        // ON_PAUSE is sent only when p is 0, and it sets q, so in the same run the
                        // ON_STOP check below can fire right after it.
                        if (y.p == 0) {
                            y.q = true
                            y.t.X0(androidx.lifecycle.l_2.ON_PAUSE)
                        }
                        // ON_STOP needs both o at 0 and q already set, so it never goes out before
                        // a pause has been recorded.
                        if (y.o == 0 && y.q) {
                            y.t.X0(androidx.lifecycle.l_2.ON_STOP)
                            y.r = true
                        }
                    }
                }
            }
            7 -> {
                Checks.verify(p)
                DelegateState.value
                throw NullPointerException()
            }
            8 -> {
                when (val listeners = p as Listeners) {
                    else -> {
                        // The time is read once and used for both the event and its EventDispatch,
                        // so both carry the same timestamp.
                        val eventTime = listeners.currentEventTime()
                        listeners.sendEvent(eventTime, 1028, EventDispatch(1, eventTime))
                        // Released after sendEvent returns, so the last event is delivered before
                        // the listener set is released.
                        listeners.listenerSet.release()
                    }
                }
            }
            9 -> {
                when (val add = p as Registration) {
                    else -> {
                        // The removed flag makes this idempotent: a second run neither notifies
                        // the listener nor touches the owner's list again.
                        if (!add.removed) {
                            // The listener hears of the removal before the registration leaves the
                            // owner's list.
                            add.listener?.onRemoved(add.key)
                            add.owner.registrations.remove(add)
                            add.removed = true
                        }
                    }
                }
            }
            10 -> {
                when (val e = p as PendingResult) {
                    else -> e.set(null)
                }
            }
            11 -> {
                when (val f = p as CountdownTask) {
                    else -> synchronized(f.lock) {
                        // Does nothing once finished is true, so late runs do not change the
                        // count.
                        if (!f.finished) {
                            // Each run takes one from pending: from 2 it goes to 1 and nothing
                            // else happens; from 1 it reaches exactly 0 and complete() runs; from
                            // 0 it drops to -1 and an IllegalStateException is stored in error
                            // instead.
                            f.pending--
                            if (f.pending <= 0) {
                                if (f.pending < 0) {
                                    val e = IllegalStateException()
                                    synchronized(f.lock) { f.error = e }
                                } else {
                                    f.complete()
                                }
                            }
                        }
                    }
                }
            }
            12 -> {
                when (val y = p as SurfaceTracker) {
                    else -> {
                        val surface = y.surface
                        // Players are detached only when a surface exists, and before it is
                        // released, so no listener's player keeps a released surface.
                        if (surface != null) {
                            for (x in y.listeners) {
                                x.player.setSurface(null)
                            }
                        }
                        y.surfaceTexture?.release()
                        surface?.release()
                        // Both fields are nulled after release, so a second run finds nothing to
                        // detach or release.
                        y.surfaceTexture = null
                        y.surface = null
                    }
                }
            }
            13 -> {
                when (val x = p as ColoredTimeBar) {
                    else -> {
                        ColoredTimeBar.DEFAULT_STATE
                        x.setActive(false)
                    }
                }
            }
            14 -> {
                when (val x = p as SettingsActivity) {
                    else -> {
                        SettingsActivity.stable
                        // Check EGL extensions
                        val session = EglHdrSession(1, false)
                        val eglExtensions = EGL14.eglQueryString(session.display, EGL14.EGL_EXTENSIONS)
                        session.release()
                        x.bindSwitch(x.binding().salterOtoHdr, "otoHdr", false)
                        x.bindSwitch(x.binding().salterGeniUzay, "geni\u015fUzay", true)
                        x.bindSwitch(x.binding().salterKalib, "kalib", false)
                        x.bindSwitch(x.binding().salterOdak, "odak", true)
                        x.bindSwitch(x.binding().salterParlak, "parlak", true)
                        x.bindSwitch(x.binding().salterTut, "tut", true)

                        var hdrSupported = false
                        // HDR counts as supported only when all three extensions are present
                        // (case-insensitive) and the display reports at least one HDR type;
                        // missing either leaves hdrSupported false.
                        if (eglExtensions!!.contains("EGL_EXT_surface_SMPTE2086_metadata", true)
                            && eglExtensions.contains("EGL_EXT_gl_colorspace_display_p3", true)
                            && eglExtensions.contains("EGL_EXT_gl_colorspace_bt2020_pq", true)) {
                            // Display
                            val display = if (Build.VERSION.SDK_INT >= 30) x.display else {
                                x.windowManager.defaultDisplay
                            }
                            val hdr = display?.hdrCapabilities
                            // From API 34 the HDR types come from the current display mode;
                            // earlier levels read them from hdrCapabilities.
                            val hdrs = if (Build.VERSION.SDK_INT >= 34) {
                                display?.mode?.supportedHdrTypes
                            } else {
                                hdr?.supportedHdrTypes
                            }
                            hdrSupported = hdrs != null && hdrs.isNotEmpty()
                        }

                        if (!hdrSupported) {
                            // Hide the HDR options when HDR output is unsupported
                            ViewUtils.hide(x.binding().kalib)
                            ViewUtils.hide(x.binding().geniUzay)
                            ViewUtils.hide(x.binding().parlak)

                        }



                        x.binding().header.background = null
                        // Each clickable view gets its own integer code, from 0 to 12, which
                        // SettingsClickHandler receives with the activity.
                        x.binding().backButton.setOnClickListener(SettingsClickHandler(x, 0))
                        x.binding().infoButton.setOnClickListener(SettingsClickHandler(x, 4))
                        x.binding().rateButton.setOnClickListener(SettingsClickHandler(x, 5))
                        x.binding().shareButton.setOnClickListener(SettingsClickHandler(x, 6))
                        x.binding().feedbackButton.setOnClickListener(SettingsClickHandler(x, 7))
                        x.binding().leftBanner.setOnClickListener(SettingsClickHandler(x, 8))
                        x.binding().rightBanner.setOnClickListener(SettingsClickHandler(x, 9))
                        x.binding().salterOtoHdr.setOnClickListener(SettingsClickHandler(x, 10))
                        x.binding().salterGeniUzay.setOnClickListener(SettingsClickHandler(x, 11))
                        x.binding().salterKalib.setOnClickListener(SettingsClickHandler(x, 12))
                        x.binding().salterOdak.setOnClickListener(SettingsClickHandler(x, 1))
                        x.binding().salterParlak.setOnClickListener(SettingsClickHandler(x, 2))
                        x.binding().salterTut.setOnClickListener(SettingsClickHandler(x, 3))
                        // The saved value is put in before the watcher is attached, so loading it
                        // does not trigger OptionsTextWatcher.
                        x.binding().valueInput.text = android.text.SpannableStringBuilder(
                            x.prefStore.read(x, x.prefKey)
                        )
                        x.binding().valueInput.addTextChangedListener(OptionsTextWatcher(x, 1))
                        val displayMetrics = x.resources.displayMetrics
                        val windowManager = x.windowManager
                        windowManager.defaultDisplay.getMetrics(displayMetrics)
                        val actualDensity = displayMetrics.density
                        val fontScale = displayMetrics.scaledDensity
                        // correctScale is the user's font scale: density 3.0 with scaledDensity
                        // 3.9 gives 1.3, and 3.0 with 3.0 gives 1.0.
                        val correctScale = fontScale / actualDensity
                        val lp = x.binding().leftBanner.layoutParams
                        // The row width is halved as an Int, then scaled: width 1000 gives 500 *
                        // 205 / 985, about 104.06, and then 104 at correctScale 1.0 or 80 at 1.3;
                        // an odd width such as 1001 also halves to 500.
                        lp.height = (x.binding().bannerRow.width / 2 * 205.0f / 985.0f / correctScale).toInt()
                        x.binding().leftBanner.layoutParams = lp
                        val layoutParams = x.binding().rightBanner.layoutParams
                        layoutParams.height = (x.binding().bannerRow.width / 2 * 205.0f / 985.0f / correctScale).toInt()
                        x.binding().rightBanner.layoutParams = layoutParams
                    }
                }
            }
            15 -> {
                when (val x = p as ControlsView) {
                    else -> {
                        ControlsView.COORDINATES
                        x.update()
                    }
                }
            }
            16 -> {
                when (val x = p as WorkLauncher) {
                    else -> (x.executor as TaskQueue).enqueue(TaskRunnable(21, x))
                }
            }
            18 -> {
                when (val x = p as StateSettler) {
                    else -> {
                        // pending is cleared first, so a new settle can be scheduled while this
                        // one runs.
                        x.pending = false
                        // While the helper in i reports settling, settle(targetState) runs again;
                        // otherwise s(targetState) is called only when h equals 2.
                        if ((x.behavior as SideSheetBehavior<*>).i?.isSettling() == true) {
                            x.settle(x.targetState)
                        } else {
                            val behavior = x.behavior as SideSheetBehavior<*>
                            if (behavior.h == 2) {
                                behavior.s(x.targetState)
                            }
                        }
                    }
                }
            }
            19 -> {
                when (val x = p as IconDelegate) {
                    else -> x.refresh(true)
                }
            }
            else -> {
                when (val x = p as TapDetector) {
                    else -> {
                        // Read once and passed to updateState before being stored, so updateState
                        // still sees the previous value in x.popupShowing.
                        val popupShowing = x.autoCompleteView.isPopupShowing
                        x.updateState(popupShowing)
                        x.popupShowing = popupShowing
                    }
                }
            }
        }
    }
}
