// Stand-in for play-services-ads AdRequest.Builder (R8-merged (int) constructor).
package d;

import android.os.Bundle;

public final class a_2 {
    /** Network extras of the request. */
    public final Bundle a = new Bundle();

    public a_2(int unused) {
    }
}
