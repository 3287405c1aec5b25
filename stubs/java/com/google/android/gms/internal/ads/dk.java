// Stand-in for a play-services-ads internal signal holder a source fills (may start empty).
package com.google.android.gms.internal.ads;

public final class dk {
    public Object value;

    public dk(Object value) {
        this.value = value;
    }
}
