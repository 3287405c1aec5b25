// Stand-in for androidx.lifecycle.viewmodel.InitializerViewModelFactory: creates a model with the initializer registered for its class.
package viewmodel;

public final class InitializerFactory {
    private final ModelInitializer[] initializers;

    public InitializerFactory(ModelInitializer... initializers) {
        this.initializers = initializers;
    }

    public <T> T create(Class<T> modelClass) {
        for (ModelInitializer initializer : initializers) {
            if (initializer.clazz == modelClass) {
                return modelClass.cast(initializer.create());
            }
        }
        throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
    }
}
