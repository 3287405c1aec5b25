// Stand-in for androidx.lifecycle.LifecycleRegistry: X0 = handleLifecycleEvent, moving the state and telling the observers.
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleRegistry {
    public enum State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    /** Told of every event handled. */
    public interface Observer {
        void onStateChanged(l_2 event);
    }

    public State state = State.INITIALIZED;
    public final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();

    public void X0(l_2 event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                state = State.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                state = State.STARTED;
                break;
            case ON_RESUME:
                state = State.RESUMED;
                break;
            case ON_DESTROY:
                state = State.DESTROYED;
                break;
            default:
                throw new IllegalArgumentException("ON_ANY is not a state change");
        }
        // Tells every observer of every event, even when the state stays the same; the library
        // returns early then.
        for (Observer observer : observers) {
            observer.onStateChanged(event);
        }
    }
}
