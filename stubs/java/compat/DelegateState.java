// Stand-in for a library class whose static value is only touched to load it.
package compat;

public final class DelegateState {
    public static final Object value = new Object();

    private DelegateState() {
    }
}
