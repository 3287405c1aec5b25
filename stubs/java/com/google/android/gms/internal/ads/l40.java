// Stand-in for play-services-ads' internal MapProviderFactory builder: keyed providers, built into a map provider.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class l40 {
    private final LinkedHashMap<Object, we1> providers;

    public l40(int expectedSize) {
        this.providers = new LinkedHashMap<>(expectedSize);
    }

    /** put(key, provider) */
    public l40 R(tq0 key, we1 provider) {
        if (key == null || provider == null) {
            throw new NullPointerException("key or provider");
        }
        providers.put(key, provider);
        return this;
    }

    /** build(): a provider of the (unmodifiable) map of providers. */
    public we1 W0() {
        final Map<Object, we1> map = Collections.unmodifiableMap(new LinkedHashMap<>(providers));
        return () -> map;
    }
}
