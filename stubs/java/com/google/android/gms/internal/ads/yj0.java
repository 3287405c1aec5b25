// Stand-in for play-services-ads' package signal source.
package com.google.android.gms.internal.ads;

import android.content.pm.PackageInfo;

public final class yj0 implements vl0 {
    public final dk signal;
    public final qr executor;
    public final String packageName;
    public final PackageInfo packageInfo;

    public yj0(dk signal, qr executor, String packageName, PackageInfo packageInfo) {
        this.signal = signal;
        this.executor = executor;
        this.packageName = packageName;
        this.packageInfo = packageInfo;
    }
}
