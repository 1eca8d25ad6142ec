/*
 * Supplies OpenPosInteractor objects to the injector from providers for the open-positions
 * repository, the thread pool and the Handler. get() resolves all three on each call and passes
 * them to newInstance. create() builds the factory, and newInstance() builds an interactor from
 * concrete values.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IOpenPositionsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class OpenPosInteractor_Factory implements Factory<OpenPosInteractor> {
    private final Provider<IOpenPositionsRepository> repositoryProvider;

    private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

    private final Provider<Handler> handlerProvider;

    public OpenPosInteractor_Factory(
            Provider<IOpenPositionsRepository> repositoryProvider,
            Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
            Provider<Handler> handlerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadPoolExecutorProvider = threadPoolExecutorProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public OpenPosInteractor get() {
        // Every interactor built here creates its own scheduler thread in its constructor, so each
        // get() call adds one more thread.
        return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
    }

    public static OpenPosInteractor_Factory create(
            Provider<IOpenPositionsRepository> repositoryProvider,
            Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
            Provider<Handler> handlerProvider) {
        return new OpenPosInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
    }

    public static OpenPosInteractor newInstance(IOpenPositionsRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        // This call relies on the package-private constructor, so the factory has to stay in the
        // interactor's package.
        return new OpenPosInteractor(repository, threadPoolExecutor, handler);
    }
}
