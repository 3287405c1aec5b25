// Stand-in for media3 ListenerSet.Event: invoked once per listener.
package mediautil;

public interface EventHandler<T> {
    void invoke(T listener);
}
