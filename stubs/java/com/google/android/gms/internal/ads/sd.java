// Stand-in for a play-services-ads internal flag: a name and its default value.
package com.google.android.gms.internal.ads;

public final class sd {
    public final String name;
    public final Object defaultValue;

    public sd(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
