/*
 * Exercises small dispatch classes by kind number under Robolectric, which supplies the
 * Application, a paused main looper and shadow system services. Each test builds a real or
 * shadowed target, runs one kind of d_2 or s_2 against it and asserts the visible side effect, so
 * a kind's contract here is exactly what its assertions check. The later tests cover ResumableCall
 * returning without suspending, VectorPathNode's copy and in-place update rules, the two
 * CallbackAdapter kinds with the no-op helpers, and the object counts the ColorGrader graphs
 * build. Work posted to the main looper only runs when a test idles it, so several steps call
 * ShadowLooper.idleMainLooper before asserting.
 */
package com.bistarma.hdrvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.d_2;
import androidx.activity.l_2;
import androidx.activity.o_2;
import androidx.activity.p_2;
import androidx.activity.s_2;
import androidx.activity.z_2;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.q0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.coroutine.CallLauncher;
import app.coroutine.ResumableCall;
import app.hdr.controls.ControlsView;
import app.media.MediaItem;
import app.motion.ColorGrader;
import app.player.CallbackAdapter;
import app.player.NoopClickListener;
import app.player.NoopRunnable;
import call.CallRequest;
import com.google.android.gms.internal.ads.em0;
import com.google.android.gms.internal.ads.jm0;
import com.google.android.gms.internal.ads.ov;
import com.google.android.gms.internal.ads.rn;
import com.google.android.gms.internal.ads.tn;
import com.google.android.gms.internal.ads.uq0;
import com.google.android.material.sidesheet.SideSheetBehavior;
import graphics.data.PathSegment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import l1.SignalAggregator;
import queue.TaskQueue;
import registry.PendingResult;
import registry.Registration;
import render.SurfaceTracker;
import sheet.StateSettler;
import sync.CountdownTask;
import textfield.IconDelegate;
import textfield.TapDetector;
import vector.path.VectorPathNode;
import work.WorkLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library code of the first commit (d_2, s_2, ResumableCall, VectorPathNode, CallbackAdapter, ColorGrader ads). */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Every test here shares the one Application Robolectric creates for the run, so targets built
     * from it see the same resources and services.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void d2ActivityKindsRunPendingWorkOnceReportDrawnAndRecreate() {
        // The task is handed to the executor and the main looper idled before kind 1 runs; the
        // count must end at exactly one, so across the looper and kind 1 the task may run only
        // once, and p must be left null.
        AtomicInteger runs = new AtomicInteger();
        l_2 executor = new l_2();
        executor.execute(runs::incrementAndGet);
        ShadowLooper.idleMainLooper();
        new d_2(1, executor).run();
        assertEquals(1, runs.get());
        assertNull(executor.p);

        AtomicInteger drawn = new AtomicInteger();
        // The direct executor Runnable::run makes the drawn callback fire on the calling thread,
        // so the counter can be asserted right after each step without idling a looper.
        p_2 reporter = new p_2(Runnable::run, () -> drawn.incrementAndGet());
        // Two reporters added and one removed leaves one outstanding, so kind 3 must not report
        // drawn yet; only removing the last one moves the counter from 0 to 1.
        reporter.addReporter();
        reporter.addReporter();
        reporter.removeReporter();
        new d_2(3, reporter).run();
        assertEquals(0, drawn.get());
        reporter.removeReporter();
        assertEquals(1, drawn.get());
        assertTrue(reporter.b);

        org.robolectric.android.controller.ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // The dialog needs a set-up Activity as its context; once shown, kind 2 is expected to
        // dismiss it.
        o_2 dialog = new o_2(activity);
        dialog.show();
        new d_2(2, dialog).run();
        assertFalse(dialog.isShowing());

        // Kind 5 on a plain field is expected to raise the soft keyboard, read back through the
        // shadow InputMethodManager.
        EditText field = new EditText(activity);
        new d_2(5, field).run();
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        // A new instance in the controller after idling shows that kind 4 recreated the activity;
        // once that instance is finishing, the same call must leave the controller's instance
        // unchanged.
        new d_2(4, activity).run();
        ShadowLooper.idleMainLooper();
        Activity recreated = controller.get();
        assertNotSame(activity, recreated);
        recreated.finish();
        new d_2(4, recreated).run();
        ShadowLooper.idleMainLooper();
        assertSame(recreated, controller.get());
        // Kind 0 on a set-up ComponentActivity carries no assertion: it only has to run without
        // throwing.
        new d_2(0, Robolectric.buildActivity(androidx.activity.ComponentActivity.class).setup().get()).run();
    }

    @Test
    public void d2LifecycleAndRegistryKinds() {
        f0_2 process = new f0_2();
        // The fields are preset so only o differs between the two runs: with o at 1 the lifecycle
        // is expected at STARTED and r left false, with o at 0 it is expected at CREATED with q
        // and r both true.
        process.q = false;
        process.r = false;
        process.o = 1;
        new d_2(6, process).run();
        assertEquals(LifecycleRegistry.State.STARTED, process.t.state);
        assertFalse(process.r);
        process.o = 0;
        new d_2(6, process).run();
        assertEquals(LifecycleRegistry.State.CREATED, process.t.state);
        assertTrue(process.q && process.r);

        // Kind 7 given a plain string must fail with NullPointerException when run rather than
        // pass silently.
        assertThrows(NullPointerException.class, () -> new d_2(7, "x").run());

        List<Object> released = new ArrayList<>();
        // One release listener is registered; kind 8 must call it exactly once, mark the listener
        // set released and leave the listener list empty.
        analytics.Listeners listeners = new analytics.Listeners();
        listeners.analyticsListeners.a((analytics.Listeners.ReleaseListener) released::add);
        new d_2(8, listeners).run();
        assertEquals(1, released.size());
        assertTrue(listeners.listenerSet.released);
        assertEquals(0, listeners.analyticsListeners.size());

        List<Object> removed = new ArrayList<>();
        Registration.Owner owner = new Registration.Owner();
        // Running kind 9 twice must remove the registration only once: the removal callback
        // records "key" a single time and the owner's registrations end empty.
        Registration registration = new Registration(owner, "key", removed::add);
        new d_2(9, registration).run();
        new d_2(9, registration).run();
        assertEquals(Collections.singletonList("key"), removed);
        assertTrue(owner.registrations.isEmpty());

        PendingResult pending = new PendingResult();
        new d_2(10, pending).run();
        assertTrue(pending.isDone());

        // A countdown of 2 finishes only on the second run, and only then is its result done.
        CountdownTask countdown = new CountdownTask(2);
        new d_2(11, countdown).run();
        assertFalse(countdown.finished);
        new d_2(11, countdown).run();
        assertTrue(countdown.finished && countdown.result.isDone());
        // Starting at 0, one run is expected to record an IllegalStateException in error and leave
        // finished false; run itself returns normally, as nothing wraps it in assertThrows.
        CountdownTask over = new CountdownTask(0);
        new d_2(11, over).run();
        assertTrue(over.error instanceof IllegalStateException);
        assertFalse(over.finished);
    }

    @Test
    public void d2ViewKinds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tracker gets one listener and a live surface over a SurfaceTexture; kind 12 must
        // notify the listener once with null and clear both the surface and the texture.
        SurfaceTracker tracker = new SurfaceTracker();
        List<Surface> set = new ArrayList<>();
        tracker.listeners.add(new SurfaceTracker.Listener(set::add));
        tracker.surfaceTexture = new SurfaceTexture(0);
        tracker.surface = new Surface(tracker.surfaceTexture);
        new d_2(12, tracker).run();
        assertEquals(Collections.singletonList(null), set);
        assertNull(tracker.surface);
        assertNull(tracker.surfaceTexture);
        // A second run with nothing left to release must not notify again, so the list keeps its
        // single entry.
        new d_2(12, tracker).run();
        assertEquals(1, set.size());

        // Kind 13 on a ColoredTimeBar only has to run without throwing.
        new d_2(13, new timebar.ColoredTimeBar(activity)).run();

        AtomicInteger work = new AtomicInteger();
        // TaskQueue over the direct executor runs the launched work on the spot, so the count is
        // already 1 when run returns.
        new d_2(16, new WorkLauncher(new TaskQueue(Runnable::run), work::incrementAndGet)).run();
        assertEquals(1, work.get());

        View sheet = new View(activity);
        SideSheetBehavior<View> behavior = new SideSheetBehavior<>(sheet);
        // The behavior is forced into STATE_SETTLING with the settler pending toward
        // STATE_EXPANDED; kind 18 is expected to land it on STATE_EXPANDED and clear pending.
        behavior.h = SideSheetBehavior.STATE_SETTLING;
        StateSettler settler = new StateSettler(behavior);
        settler.targetState = SideSheetBehavior.STATE_EXPANDED;
        settler.pending = true;
        new d_2(18, settler).run();
        assertEquals(SideSheetBehavior.STATE_EXPANDED, behavior.h);
        assertFalse(settler.pending);

        View icon = new View(activity);
        // An icon starting GONE must be VISIBLE after kind 19.
        icon.setVisibility(View.GONE);
        new d_2(19, new IconDelegate(icon)).run();
        assertEquals(View.VISIBLE, icon.getVisibility());

        AutoCompleteTextView field = new AutoCompleteTextView(activity);
        TapDetector detector = new TapDetector(field);
        // With the popup showing and checked set, kind 17 must clear both.
        detector.setPopupShowing(true);
        detector.checked = true;
        new d_2(17, detector).run();
        assertFalse(detector.getPopupShowing() || detector.checked);
    }

    @Test
    public void d2Kind15RedrawsTheControlsFromTheirPlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The clip file need not exist; the player is only used for its position and play state
        // after seekTo and play.
        f1.f0_2 player = new f1.f0_2(new f1.r_2(activity));
        player.setMediaItem(new MediaItem(Uri.parse("file:///clip.mp4"), null));
        player.prepare();
        ControlsView controls = new ControlsView(activity);
        controls.setPlayer(player);
        player.seekTo(65_000L);
        player.play();
        // Seeking and playing do not redraw the controls by themselves: the position still reads
        // 0:00 until kind 15 runs, then 65_000 ms shows as 1:05 and the button shows the pause
        // icon because the player is playing.
        assertEquals("0:00", controls.positionView.getText().toString());
        new d_2(15, controls).run();
        assertEquals("1:05", controls.positionView.getText().toString());
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(controls.playPauseButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backDispatchViewModelLookupAndResumableCall() throws Exception {
        AtomicInteger handled = new AtomicInteger();
        AtomicInteger cancelled = new AtomicInteger();
        z_2 dispatcher = new z_2(null);
        dispatcher.addCallback(new OnBackPressedCallback(true) {
            public void handleOnBackPressed() { handled.incrementAndGet(); }
            public void handleOnBackCancelled() { cancelled.incrementAndGet(); }
        });
        // This callback is disabled and throws if reached, so any dispatch that skips the enabled
        // check fails the test.
        dispatcher.addCallback(new OnBackPressedCallback(false) {
            public void handleOnBackPressed() { throw new AssertionError("disabled"); }
        });
        // Kinds 0 and 2 must each deliver one back press to the enabled callback, giving two in
        // total.
        new s_2(0, dispatcher).invoke();
        new s_2(2, dispatcher).invoke();
        assertEquals(2, handled.get());
        // With c preset to the first entry of b, kind 1 is expected to clear c and call
        // handleOnBackCancelled once, without a further back press.
        dispatcher.c = dispatcher.b.getFirst();
        new s_2(1, dispatcher).invoke();
        assertNull(dispatcher.c);
        assertEquals(2, handled.get());
        assertEquals(1, cancelled.get());

        ViewModelStore store = new ViewModelStore();
        // The lambda returns one ViewModelStore for both lookups; kind 3 must return an l0_2 and
        // hand back the very same instance on the second call.
        q0_2 owner = () -> store;
        Object model = new s_2(3, owner).invoke();
        assertTrue(model instanceof l0_2);
        assertSame(model, new s_2(3, owner).invoke());

        CallRequest request = new CallRequest("sum", 2, 3);
        // The launcher adds the request's two Integer arguments, 2 and 3. The continuation ignores
        // resumption, so the assertion of 5 only holds if invoke returns the value directly
        // instead of suspending.
        ResumableCall call = new ResumableCall(new CallLauncher(r -> (Integer) r.arguments[0] + (Integer) r.arguments[1]), request);
        Object result = call.invoke(null, new kotlin.coroutines.Continuation<Object>() {
            public kotlin.coroutines.CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object o) { }
        });
        assertEquals(5, result);
    }

    @Test
    public void vectorPathCopiesOnNewShapeAndUpdatesInPlaceOnTheSame() {
        VectorPathNode node = new VectorPathNode() { };
        PathSegment[] first = {new PathSegment('M', new float[] {1, 2}), new PathSegment('L', new float[] {3, 4})};
        // setPathData must deep-copy: neither the array nor any segment's points array may be the
        // caller's.
        node.setPathData(first);
        assertNotSame(first, node.pathData);
        assertNotSame(first[0].points, node.pathData[0].points);
        PathSegment[] kept = node.pathData;
        float[] keptPoints = kept[1].points;
        // Same segment count and commands: the stored array and its points arrays are kept and
        // only their values change, here to 7 and 8.
        node.setPathData(new PathSegment[] {new PathSegment('M', new float[] {5, 6}), new PathSegment('L', new float[] {7, 8})});
        assertSame(kept, node.pathData);
        assertSame(keptPoints, node.pathData[1].points);
        assertEquals(8f, node.pathData[1].points[1], 0f);
        // A different segment count replaces the stored array with a fresh one-segment copy.
        node.setPathData(new PathSegment[] {new PathSegment('M', new float[] {1, 1})});
        assertNotSame(kept, node.pathData);
        assertEquals(1, node.pathData.length);
        // Writing into the first caller array after copying must not reach the node, and the copy
        // constructor must deep-copy too: 42 written into the copy leaves the node's first
        // coordinate at 1.
        first[0].points[0] = 9;
        VectorPathNode copy = new VectorPathNode(node) { };
        copy.pathData[0].points[0] = 42;
        assertEquals(1f, node.pathData[0].points[0], 0f);
    }

    @Test
    public void callbackAdaptersAndNoopsDoWhatTheirKindSays() {
        // The collection holds only itself; kind 1 must render the collection as "(this
        // Collection)" and any other value in string form, so 7 becomes "7".
        kotlin.collections.AbstractCollection<Object> self = new kotlin.collections.AbstractCollection<Object>() {
            public int getSize() { return 1; }
            public Iterator<Object> iterator() { return Collections.<Object>singletonList(this).iterator(); }
        };
        assertEquals("(this Collection)", new CallbackAdapter(1, self).invoke(self));
        assertEquals("7", new CallbackAdapter(1, self).invoke(7));

        RuntimeException original = new RuntimeException("boom");
        // Kind 2 passes the throwable to the function and keeps the result only when its message
        // matches the original's: "boom" survives, a different message gives null, and a function
        // that throws also gives null instead of propagating.
        Function1<Object, Object> sameMessage = t -> new IllegalStateException(((Throwable) t).getMessage());
        Function1<Object, Object> otherMessage = t -> new IllegalStateException("other");
        Function1<Object, Object> failing = t -> { throw new IllegalArgumentException(); };
        assertEquals("boom", ((Throwable) new CallbackAdapter(2, sameMessage).invoke(original)).getMessage());
        assertNull(new CallbackAdapter(2, otherMessage).invoke(original));
        assertNull(new CallbackAdapter(2, failing).invoke(original));

        // The no-op helpers only have to run; performClick returns true because a click listener
        // is set, even one that does nothing.
        new NoopRunnable(0).run();
        View view = new View(app());
        view.setOnClickListener(new NoopClickListener(1));
        assertTrue(view.performClick());
    }

    @Test
    public void colorGraderAdGraphsBuildTheirAggregatorAndStageRunner() {
        ov graph = new ov(app());
        // PackageInfo only carries the package name into em0's arguments.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.bistarma.hdrvideo";
        ColorGrader eleven = new ColorGrader(graph, new em0("unit", 2, true, false, info.packageName, 0, new rn(Arrays.asList("a"), info)));
        // The em0 graph must yield 11 sources bound to the Application context and a runner with
        // one stage; a second stageRunner call returns the same runner, so it is built once and
        // kept.
        SignalAggregator all = eleven.buildAggregator();
        assertEquals(11, all.sources.size());
        assertSame(app(), all.context);
        uq0 runner = eleven.stageRunner();
        assertEquals(1, runner.stages.size());
        assertSame(runner, eleven.stageRunner());

        // The jm0 graph yields one source and one stage.
        ColorGrader one = new ColorGrader(graph, new jm0(new tn("tag")));
        assertEquals(1, one.buildAggregator().sources.size());
        assertEquals(1, one.stageRunner().stages.size());
    }
}
