// Stand-in for androidx.lifecycle.viewmodel.ViewModelInitializer: makes a model of its class with the no-argument constructor.
package viewmodel;

public final class ModelInitializer {
    public final Class<?> clazz;

    public ModelInitializer(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * This stub always uses the no-argument constructor, while ViewModelInitializer runs the
     * initializer function it was given.
     */
    public Object create() {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        }
    }
}
