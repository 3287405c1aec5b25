// Stand-in for play-services-ads' internal Clock.
package com.google.android.gms.internal.ads;

public class cv {
    public long a() {
        return System.currentTimeMillis();
    }
}
