package app.player;

import android.os.Handler;

import com.bistarma.hdrvideo.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/** Kinds 0 and 1 post kinds 2 and 3 once; the default kind shows the loaded ad. */
public final class AdLoadTask implements Runnable {
    public final int kind;
    public final androidx.appcompat.widget.w_2 owner;

    public AdLoadTask(androidx.appcompat.widget.w_2 w_2Var, int i) {
        this.kind = i;
        this.owner = w_2Var;
    }

    @Override
    public final void run() {
        androidx.appcompat.widget.w_2 w_2Var = this.owner;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(w_2Var, "this$0");
                // The e_3 flag makes kind 2 get posted only on the first kind-0 run for this
                // owner.
                if (!w_2Var.e_3) {
                    Handler handler = (Handler) w_2Var.b;
                    handler.post(new AdLoadTask(w_2Var, 2));
                }
                w_2Var.e_3 = true;
                return;
            case 1:
                Intrinsics.checkNotNullParameter(w_2Var, "this$0");
                // The d flag makes kind 3 get posted only on the first kind-1 run.
                if (!w_2Var.d) {
                    Handler handler2 = (Handler) w_2Var.b;
                    handler2.post(new AdLoadTask(w_2Var, 3));
                }
                w_2Var.d = true;
                return;
            case 2:
                Intrinsics.checkNotNullParameter(w_2Var, "this$0");
                d.a_2 a_2Var = new d.a_2(16);
                b5.e_2 e_2Var = new b5.e_2(a_2Var);
                // The load result arrives in AdLoadCallback, which stores the ad in owner.c.
                l5.a_2.a((MainActivity) w_2Var.g, "ca-app-pub-0000000000000000/0000000000", e_2Var, new AdLoadCallback(w_2Var));
                return;
            case 3:
                Intrinsics.checkNotNullParameter(w_2Var, "this$0");
                try {
                    d.a_2 a_2Var2 = new d.a_2(16);
                    b5.e_2 e_2Var2 = new b5.e_2(a_2Var2);
                    ((MainActivity) w_2Var.g).getBinding().adView.b(e_2Var2);
                    return;
                } catch (Exception e) {
                    System.out.println("möö stacktrace");
                    e.printStackTrace();
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(w_2Var, "this$0");
                // c is null when no ad has loaded or after a callback cleared it. In that case
                // nothing is shown.
                l5.a_2 a_2Var3 = (l5.a_2) w_2Var.c;
                if (a_2Var3 != null) {
                    a_2Var3.b((MainActivity) w_2Var.g);
                    return;
                }
                return;
        }
    }
}
