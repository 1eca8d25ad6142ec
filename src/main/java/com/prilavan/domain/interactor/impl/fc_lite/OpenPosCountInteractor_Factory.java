/*
 * Supplies OpenPosCountInteractor objects to the injector from three providers: the open-positions
 * repository, the thread pool and the Handler. get() resolves all three on each call and hands
 * them to newInstance. create() builds the factory from providers, and newInstance() builds an
 * interactor from concrete values.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IOpenPositionsRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class OpenPosCountInteractor_Factory implements Factory<OpenPosCountInteractor> {
    private final Provider<IOpenPositionsRepository> repositoryProvider;

    private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

    private final Provider<Handler> handlerProvider;

    public OpenPosCountInteractor_Factory(
            Provider<IOpenPositionsRepository> repositoryProvider,
            Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
            Provider<Handler> handlerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadPoolExecutorProvider = threadPoolExecutorProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public OpenPosCountInteractor get() {
        // The argument order must match the interactor's constructor: repository, then pool, then
        // handler.
        return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
    }

    public static OpenPosCountInteractor_Factory create(
            Provider<IOpenPositionsRepository> repositoryProvider,
            Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
            Provider<Handler> handlerProvider) {
        return new OpenPosCountInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
    }

    public static OpenPosCountInteractor newInstance(IOpenPositionsRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        // This call works because OpenPosCountInteractor's constructor is package-private and both
        // classes are in the same package.
        return new OpenPosCountInteractor(repository, threadPoolExecutor, handler);
    }
}
