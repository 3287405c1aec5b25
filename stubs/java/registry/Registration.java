// Stand-in for a library listener registration: an entry in its owner's registrations; d_2 kind 9 removes it once.
package registry;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Registration {
    /** Told when the registration is removed. */
    public interface Listener {
        void onRemoved(Object key);
    }

    /** Holds the live registrations. */
    public static final class Owner {
        public final Set<Registration> registrations = new LinkedHashSet<>();
    }

    public final Owner owner;
    public final Object key;
    public final Listener listener;
    public boolean removed;

    public Registration(Owner owner, Object key, Listener listener) {
        this.owner = owner;
        this.key = key;
        this.listener = listener;
        owner.registrations.add(this);
    }
}
