// Stand-in for play-services-ads' internal app-context holder.
package com.google.android.gms.internal.ads;

public final class zu {
    /** The application Context. */
    public final Object q_2;

    public zu(Object context) {
        this.q_2 = context;
    }
}
