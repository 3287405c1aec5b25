// Stand-in for androidx.lifecycle.ViewModelProvider: get(class, key) returns the owner's model under key, created by the factory on first use.
package compat;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.q0_2;

import viewmodel.InitializerFactory;

public final class ModelProvider {
    private final ViewModelStore store;
    private final InitializerFactory factory;

    public ModelProvider(q0_2 owner, InitializerFactory factory) {
        this.store = owner.getViewModelStore();
        this.factory = factory;
    }

    public <T> T get(Class<T> modelClass, String key) {
        Object model = store.get(key);
        if (modelClass.isInstance(model)) {
            return modelClass.cast(model);
        }
        T created = factory.create(modelClass);
        store.put(key, created);
        return created;
    }
}
