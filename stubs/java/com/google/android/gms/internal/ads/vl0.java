// Stand-in for play-services-ads' internal signal source type.
package com.google.android.gms.internal.ads;

public interface vl0 {
}
