// Stand-in for play-services-ads' internal DoubleCheck: a provider that computes its value once.
package com.google.android.gms.internal.ads;

public final class pe1 implements we1 {
    private static final Object UNSET = new Object();
    private final we1 delegate;
    private volatile Object value = UNSET;

    private pe1(we1 delegate) {
        this.delegate = delegate;
    }

    /** Wraps a provider so its value is computed once; a wrapped one is returned as is. */
    public static we1 b(Object provider) {
        if (provider == null) {
            throw new NullPointerException("provider");
        }
        if (provider instanceof pe1) {
            return (pe1) provider;
        }
        return new pe1((we1) provider);
    }

    @Override
    public Object h() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    // Unlike Dagger's DoubleCheck, this stub keeps the delegate after the first
                    // call and does not check for recursive calls.
                    result = delegate.h();
                    value = result;
                }
            }
        }
        return result;
    }
}
