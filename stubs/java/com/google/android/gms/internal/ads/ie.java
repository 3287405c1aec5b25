// Stand-in for play-services-ads' R8-merged factory: kind 14 makes the stage set of one request
// (the request parameters with each pipeline stage resolved, in key order).
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ie implements we1 {
    private final we1 params;
    private final cv clock;
    private final y90 provided;
    private final we1 stages;
    private final int kind;

    public ie(we1 params, cv clock, y90 provided, we1 stages, int kind) {
        this.params = params;
        this.clock = clock;
        this.provided = provided;
        this.stages = stages;
        this.kind = kind;
    }

    /** A set holding one stage map: "params" and "time" first, then each stage key with its stage. */
    @Override
    public Object h() {
        if (kind != 14) {
            throw new IllegalStateException("kind " + kind);
        }
        LinkedHashMap<Object, Object> resolved = new LinkedHashMap<>();
        resolved.put("params", params.h());
        resolved.put("time", clock.a());
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) stages.h()).entrySet()) {
            resolved.put(entry.getKey(), ((we1) entry.getValue()).h());
        }
        return Collections.singleton(Collections.unmodifiableMap(resolved));
    }
}
