// Stand-in for play-services-ads' R8-merged simple signal source (a signal, where it runs, its input, a kind).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class fl0 implements vl0 {
    public final Object signal;
    public final Object executor;
    public final Object input;
    public final int kind;

    public fl0(Object signal, Object executor, Object input, int kind) {
        this.signal = signal;
        this.executor = executor;
        this.input = input;
        this.kind = kind;
    }

    /** App-info source: the context and ad unit, run on the executor. */
    public fl0(Context context, Object adUnit, qr executor) {
        this(context, executor, adUnit, -1);
    }
}
