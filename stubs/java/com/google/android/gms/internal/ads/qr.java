// Stand-in for play-services-ads' internal listening executor.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public interface qr extends Executor {
}
