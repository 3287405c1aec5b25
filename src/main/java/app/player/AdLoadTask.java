package app.player;

import android.os.Handler;

import com.bistarma.hdrvideo.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/** Kinds 0 and 1 post kinds 2 and 3 once; the default kind shows the loaded ad. */
public final class AdLoadTask implements Runnable {
    public final int kind;
    public final AdController owner;

    public AdLoadTask(AdController controller, int kind) {
        this.kind = kind;
        this.owner = controller;
    }

    @Override
    public final void run() {
        AdController controller = this.owner;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The interstitialPosted flag makes kind 2 get posted only on the first kind-0 run
                // for this owner.
                if (!controller.interstitialPosted) {
                    Handler handler = (Handler) controller.handler;
                    handler.post(new AdLoadTask(controller, 2));
                }
                controller.interstitialPosted = true;
                return;
            case 1:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The bannerPosted flag makes kind 3 get posted only on the first kind-1 run.
                if (!controller.bannerPosted) {
                    Handler handler2 = (Handler) controller.handler;
                    handler2.post(new AdLoadTask(controller, 3));
                }
                controller.bannerPosted = true;
                return;
            case 2:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                d.a_2 requestBuilder = new d.a_2(16);
                b5.e_2 request = new b5.e_2(requestBuilder);
                // The load result arrives in AdLoadCallback, which stores the ad in
                // owner.interstitial.
                l5.a_2.a((MainActivity) controller.activity, "ca-app-pub-0000000000000000/0000000000", request, new AdLoadCallback(controller));
                return;
            case 3:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                try {
                    d.a_2 bannerRequestBuilder = new d.a_2(16);
                    b5.e_2 bannerRequest = new b5.e_2(bannerRequestBuilder);
                    ((MainActivity) controller.activity).getBinding().adView.b(bannerRequest);
                    return;
                } catch (Exception e) {
                    System.out.println("möö stacktrace");
                    e.printStackTrace();
                    return;
                }
            default:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // interstitial is null when no ad has loaded or after a callback cleared it. In
                // that case nothing is shown.
                l5.a_2 interstitial = (l5.a_2) controller.interstitial;
                if (interstitial != null) {
                    interstitial.b((MainActivity) controller.activity);
                    return;
                }
                return;
        }
    }
}
