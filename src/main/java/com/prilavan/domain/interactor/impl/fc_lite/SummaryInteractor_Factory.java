/*
 * Supplies SummaryInteractor objects to the injector from providers for the summary repository,
 * the thread pool and the Handler. get() resolves all three on each call and passes them to
 * newInstance. create() builds the factory, and newInstance() builds an interactor from concrete
 * values.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import android.os.Handler;

import com.prilavan.domain.repository.interf.ISummaryRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class SummaryInteractor_Factory implements Factory<SummaryInteractor> {
    private final Provider<ISummaryRepository> repositoryProvider;

    private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

    private final Provider<Handler> handlerProvider;

    public SummaryInteractor_Factory(
            Provider<ISummaryRepository> repositoryProvider,
            Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
            Provider<Handler> handlerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadPoolExecutorProvider = threadPoolExecutorProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public SummaryInteractor get() {
        // Each interactor built here creates its own scheduler thread in its constructor, so every
        // get() call adds one more thread.
        return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
    }

    public static SummaryInteractor_Factory create(
            Provider<ISummaryRepository> repositoryProvider,
            Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
            Provider<Handler> handlerProvider) {
        return new SummaryInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
    }

    public static SummaryInteractor newInstance(ISummaryRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        // The argument order must match the constructor: repository, then pool, then handler.
        return new SummaryInteractor(repository, threadPoolExecutor, handler);
    }
}
