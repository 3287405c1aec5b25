/*
 * Packs three unrelated one-argument functions into one class, chosen by kind. Kind 0 handles an
 * androidx.activity callback by leaving calibration, closing MainActivity or relaunching it. Kind
 * 1 renders one element when a collection is printed. Any other kind asks a captured function for
 * a copy of a throwable and returns the copy only if its message matches.
 */
package app.player;

import com.bistarma.hdrvideo.MainActivity;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import storage.ErrorDialogs;

/**
 * The type of captured depends on kind: MainActivity for 0, kotlin's AbstractCollection for 1, and
 * Function1 for any other kind.
 */
public final class CallbackAdapter extends Lambda implements Function1 {
    public final int kind;
    public final Object captured;

    public CallbackAdapter(int kind, Object captured) {
        super(1);
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((androidx.activity.q) obj, "$this$addCallback");
                MainActivity mainActivity = (MainActivity) this.captured;
                // Calibrate is turned off in storage before the activity is recreated as a MAIN
                // launch. This is the "kalib" key in the selection file, which VideoSettings reads
                // into calibrate.
                if (mainActivity.getSettings().calibrate) {
                    SessionConfig c02 = mainActivity.getPlaybackState();
                    VideoSettings settings = c02.prefs;
                    ErrorDialogs prefs = settings.prefs;
                    Boolean value = Boolean.FALSE;
                    prefs.getClass();
                    String file = settings.selectionFile;
                    ErrorDialogs.putBoolean(c02.activity, "kalib", value, file);
                    mainActivity.getIntent().setAction("android.intent.action.MAIN");
                    mainActivity.recreate();
                } else if (Intrinsics.areEqual(mainActivity.getIntent().getAction(), "android.intent.action.MAIN")) {
                    mainActivity.finish();
                } else {
                    mainActivity.getIntent().setAction("android.intent.action.MAIN");
                    mainActivity.recreate();
                }
                return Unit.INSTANCE;
            case 1:
                // The identity comparison prints a marker for a collection that holds itself,
                // instead of recursing into it.
                return obj == this.captured ? "(this Collection)" : String.valueOf(obj);
            default:
                Throwable throwable = (Throwable) obj;
                Object valueOf;
                try {
                    Throwable copy = (Throwable) ((Function1) this.captured).invoke(throwable);
                    valueOf = copy;
                    // Example: an original message "x" with a copy message "x" keeps the copy,
                    // while a copy message "y" gives null.
                    if (!Intrinsics.areEqual(throwable.getMessage(), copy.getMessage()) && !Intrinsics.areEqual(copy.getMessage(), throwable.toString())) {
                        valueOf = null;
                    }
                } catch (Throwable th) {
                    valueOf = ResultKt.createFailure(th);
                }
                return valueOf instanceof Result.Failure ? null : valueOf;
        }
    }
}
