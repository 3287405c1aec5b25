package app.player;

import com.bistarma.hdrvideo.MainActivity;

import m7.p0_2;
import m7.t0_2;

import storage.ErrorDialogs;

/**
 * The type of captured depends on kind: MainActivity for 0, w7.a_2 for 1, and e8.l_2 for any other
 * kind.
 */
public final class CallbackAdapter extends f8.f_2 implements e8.l_2 {
    public final int kind;
    public final Object captured;

    public CallbackAdapter(int i, Object obj) {
        super(1);
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object c(Object obj) {
        switch (this.kind) {
            case 0:
                p0_2.m((androidx.activity.q) obj, "$this$addCallback");
                MainActivity mainActivity = (MainActivity) this.captured;
                // In calibration mode the stored "kalib" flag is cleared before the activity is
                // recreated as MAIN.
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
                } else if (p0_2.c(mainActivity.getIntent().getAction(), "android.intent.action.MAIN")) {
                    mainActivity.finish();
                } else {
                    mainActivity.getIntent().setAction("android.intent.action.MAIN");
                    mainActivity.recreate();
                }
                return v7.e_2.a;
            case 1:
                // A collection that contains itself prints a placeholder instead of recursing.
                return obj == (w7.a_2) this.captured ? "(this Collection)" : String.valueOf(obj);
            default:
                Throwable throwable = (Throwable) obj;
                Object obj2 = null;
                Object valueOf;
                try {
                    Throwable copy = (Throwable) ((e8.l_2) this.captured).c(throwable);
                    valueOf = copy;
                    // The copy is kept only if its message equals the original's message or the
                    // original's toString(). Otherwise null is returned.
                    if (!p0_2.c(throwable.getMessage(), copy.getMessage()) && !p0_2.c(copy.getMessage(), throwable.toString())) {
                        valueOf = null;
                    }
                } catch (Throwable th) {
                    valueOf = t0_2.o(th);
                }
                return (Throwable) (!(valueOf instanceof v7.b_2) ? valueOf : obj2);
        }
    }
}
