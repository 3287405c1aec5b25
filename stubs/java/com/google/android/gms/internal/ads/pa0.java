// Stand-in for play-services-ads' internal signal reporter (no members used).
package com.google.android.gms.internal.ads;

public class pa0 {
}
