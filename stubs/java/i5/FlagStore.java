// Stand-in for play-services-ads' flag registry: reads each flag's value (its default here).
package i5;

import com.google.android.gms.internal.ads.sd;

public final class FlagStore {
    public static final FlagStore instance = new FlagStore();

    public final Reader reader = new Reader();

    private FlagStore() {
    }

    public static final class Reader {
        /** The flag's value. */
        public Object get(Object flag) {
            return ((sd) flag).defaultValue;
        }
    }
}
