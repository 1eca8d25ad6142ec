/*
 * Dagger factory for PostSubscriptionInteractor, holding providers for the push repository, the
 * thread pool and the Handler. get reads all three on each call and hands them to newInstance, so
 * every get returns a new interactor rather than a shared one.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.IPushRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class PostSubscriptionInteractor_Factory implements Factory<PostSubscriptionInteractor> {
  private final Provider<IPushRepository> repositoryProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<Handler> handlerProvider;

  public PostSubscriptionInteractor_Factory(Provider<IPushRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public PostSubscriptionInteractor get() {
    // Arguments go in the constructor's parameter order: repository, pool, then handler.
    return newInstance(repositoryProvider.get(), threadPoolExecutorProvider.get(), handlerProvider.get());
  }

  /**
   * Only stores the three providers. No dependency is requested until get runs.
   */
  public static PostSubscriptionInteractor_Factory create(
      Provider<IPushRepository> repositoryProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider, Provider<Handler> handlerProvider) {
    return new PostSubscriptionInteractor_Factory(repositoryProvider, threadPoolExecutorProvider, handlerProvider);
  }

  public static PostSubscriptionInteractor newInstance(IPushRepository repository,
      ThreadPoolExecutor threadPoolExecutor, Handler handler) {
    return new PostSubscriptionInteractor(repository, threadPoolExecutor, handler);
  }
}
