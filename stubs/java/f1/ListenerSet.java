// Stand-in for media3 ListenerSet: a = add a listener; events go to each listener of the wanted type in order.
package f1;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class ListenerSet {
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void a(Object listener) {
        // A null listener is skipped here, while media3 ListenerSet.add throws on null.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(Object listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public int size() {
        return listeners.size();
    }

    public <T> void send(Class<T> type, Consumer<T> event) {
        for (Object listener : listeners) {
            if (type.isInstance(listener)) {
                event.accept(type.cast(listener));
            }
        }
    }

    public void sendAll(Consumer<Object> event) {
        for (Object listener : listeners) {
            event.accept(listener);
        }
    }
}
