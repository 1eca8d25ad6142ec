/*
 * The requested class is looked up as an exact map key, so a subclass or interface of a bound
 * ViewModel is not found. Each create call returns whatever the matching provider yields.
 */
package com.prilavan.ui.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds each ViewModel from the provider bound to its class in Dagger's map.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> mCreators;

    @Inject
    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        mCreators = creators;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        final Provider<ViewModel> creator = mCreators.get(modelClass);
        // An unbound class fails here, with its name in the message, rather than handing null back
        // through a @NonNull result.
        if (creator == null) {
            throw new IllegalArgumentException("Unknown ViewModel class " + modelClass);
        }
        // This unchecked cast holds only if each map entry's provider yields an instance of its
        // key class.
        return (T) creator.get();
    }
}
