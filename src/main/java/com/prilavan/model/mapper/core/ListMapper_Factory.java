/*
 * Generic Dagger factory for ListMapper. Each get() call pulls an element mapper from the provider
 * and wraps it in a new ListMapper. The static create and newInstance infer the type parameters F
 * and T from their arguments.
 */
package com.prilavan.model.mapper.core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListMapper_Factory<F, T> implements Factory<ListMapper<F, T>> {
    private final Provider<IMapper<F, T>> mapperProvider;

    public ListMapper_Factory(Provider<IMapper<F, T>> mapperProvider) {
        this.mapperProvider = mapperProvider;
    }

    @Override
    public ListMapper<F, T> get() {
        return newInstance(mapperProvider.get());
    }

    public static <F, T> ListMapper_Factory<F, T> create(Provider<IMapper<F, T>> mapperProvider) {
        return new ListMapper_Factory<>(mapperProvider);
    }

    public static <F, T> ListMapper<F, T> newInstance(IMapper<F, T> mapper) {
        return new ListMapper<>(mapper);
    }
}
