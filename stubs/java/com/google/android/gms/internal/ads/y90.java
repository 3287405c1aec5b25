// Stand-in for a play-services-ads internal dependency with no members used (the default provided value).
package com.google.android.gms.internal.ads;

public class y90 {
}
