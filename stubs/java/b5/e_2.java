// Stand-in for play-services-ads AdRequest, built from its builder.
package b5;

import android.os.Bundle;

public final class e_2 {
    public final Bundle a;

    public e_2(d.a_2 builder) {
        this.a = new Bundle(builder.a);
    }
}
