// Stand-in for play-services-ads' internal app info (mode 0): entries and the PackageInfo.
package com.google.android.gms.internal.ads;

import android.content.pm.PackageInfo;

public final class rn {
    public final Object u;
    public final PackageInfo q;

    public rn(Object entries, PackageInfo packageInfo) {
        this.u = entries;
        this.q = packageInfo;
    }
}
