// Stand-in for play-services-ads' internal Provider interface (get() is h()).
package com.google.android.gms.internal.ads;

public interface we1 {
    Object h();
}
