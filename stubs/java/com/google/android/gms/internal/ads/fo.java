// Stand-in for play-services-ads' internal app info (other modes): entries and the PackageInfo.
package com.google.android.gms.internal.ads;

import android.content.pm.PackageInfo;

public final class fo {
    public final Object s;
    public final PackageInfo t;

    public fo(Object entries, PackageInfo packageInfo) {
        this.s = entries;
        this.t = packageInfo;
    }
}
