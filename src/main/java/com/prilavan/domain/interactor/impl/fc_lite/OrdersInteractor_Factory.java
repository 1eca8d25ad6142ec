/*
 * Supplies OrdersInteractor objects to the injector from providers for the orders repository, the
 * thread pool and the Handler. get() resolves all three on each call and hands them to
 * newInstance. create() builds the factory from providers, and newInstance() builds an interactor
 * from concrete values.
 */
package com.prilavan.domain.interactor.impl.fc_lite;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IOrdersRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class OrdersInteractor_Factory implements Factory<OrdersInteractor> {
    private final Provider<IOrdersRepository> repositoryProvider;

    private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

    private final Provider<Handler> handlerProvider;

    public OrdersInteractor_Factory(
            Provider<IOrdersRepository> repositoryProvider,
            Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
            Provider<Handler> handlerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadPoolExecutorProvider = threadPoolExecutorProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public OrdersInteractor get() {
        // Each interactor built here gets its own scheduler and its own isRunning flag, so the
        // guard against overlapping loads works only within one instance.
        return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
    }

    public static OrdersInteractor_Factory create(
            Provider<IOrdersRepository> repositoryProvider,
            Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
            Provider<Handler> handlerProvider) {
        return new OrdersInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
    }

    public static OrdersInteractor newInstance(IOrdersRepository repository, ThreadPoolExecutor threadPoolExecutor, Handler handler) {
        // The argument order must match the constructor: repository, then pool, then handler.
        return new OrdersInteractor(repository, threadPoolExecutor, handler);
    }
}
