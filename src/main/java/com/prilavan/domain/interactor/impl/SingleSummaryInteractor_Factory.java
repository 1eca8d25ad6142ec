/*
 * Dagger factory for SingleSummaryInteractor. It holds providers for the summary repository and
 * the Handler. On every get it resolves both and builds a new interactor, and each new interactor
 * creates its own scheduler. create wraps the providers, and newInstance builds from ready values.
 */
package com.prilavan.domain.interactor.impl;

import android.os.Handler;

import com.prilavan.domain.repository.interf.ISummaryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleSummaryInteractor_Factory implements Factory<SingleSummaryInteractor> {
  private final Provider<ISummaryRepository> repositoryProvider;

  private final Provider<Handler> handlerProvider;

  public SingleSummaryInteractor_Factory(Provider<ISummaryRepository> repositoryProvider,
      Provider<Handler> handlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public SingleSummaryInteractor get() {
    // A new interactor, and with it a new scheduler thread, is created per call.
    return newInstance(repositoryProvider.get(), handlerProvider.get());
  }

  public static SingleSummaryInteractor_Factory create(
      Provider<ISummaryRepository> repositoryProvider, Provider<Handler> handlerProvider) {
    return new SingleSummaryInteractor_Factory(repositoryProvider, handlerProvider);
  }

  public static SingleSummaryInteractor newInstance(ISummaryRepository offersRepository,
      Handler handler) {
    return new SingleSummaryInteractor(offersRepository, handler);
  }
}
