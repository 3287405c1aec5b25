// Stand-in for one of play-services-ads' signal pipeline stage factories (gmsSignals, buildUrl, http, preProcess).
package com.google.android.gms.internal.ads;

public final class StageProvider implements we1 {
    public final String name;

    public StageProvider(String name) {
        this.name = name;
    }

    /** The stage, named after its step. */
    @Override
    public Object h() {
        return name;
    }
}
