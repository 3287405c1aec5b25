// Stand-in for play-services-ads' signal aggregator: the signal sources and what runs and reports them.
package l1;

import android.content.Context;

import com.google.android.gms.internal.ads.kr0;
import com.google.android.gms.internal.ads.pa0;
import com.google.android.gms.internal.ads.qr;

import java.util.Set;

public final class SignalAggregator {
    public final Context context;
    public final qr executor;
    public final Set<?> sources;
    public final kr0 taskRunner;
    public final pa0 reporter;

    public SignalAggregator(Context context, qr executor, Set<?> sources, kr0 taskRunner, pa0 reporter) {
        this.context = context;
        this.executor = executor;
        this.sources = sources;
        this.taskRunner = taskRunner;
        this.reporter = reporter;
    }
}
