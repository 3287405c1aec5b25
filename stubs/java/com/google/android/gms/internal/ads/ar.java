// Stand-in for a play-services-ads internal shared value handed to signal sources (no members used).
package com.google.android.gms.internal.ads;

public class ar {
}
