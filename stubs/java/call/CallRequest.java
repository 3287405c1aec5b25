// Stand-in for a library call request: what to call (name) and with what (arguments).
package call;

public final class CallRequest {
    public final String name;
    public final Object[] arguments;

    public CallRequest(String name, Object... arguments) {
        this.name = name;
        this.arguments = arguments;
    }
}
