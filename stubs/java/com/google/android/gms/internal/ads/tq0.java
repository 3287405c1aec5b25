// Stand-in for play-services-ads' signal pipeline stage keys.
package com.google.android.gms.internal.ads;

public enum tq0 {
    GMS_SIGNALS, BUILD_URL, HTTP, PRE_PROCESS
}
