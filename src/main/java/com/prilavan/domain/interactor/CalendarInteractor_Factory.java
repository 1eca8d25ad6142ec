/*
 * Dagger factory for CalendarInteractor. Its providers follow the constructor's order: executor
 * first, then repository, then handler, unlike the repository-first factories beside it.
 * create(...) wraps the providers and get() turns them into an instance.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.repository.implementation.CalendarRepository;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class CalendarInteractor_Factory implements Factory<CalendarInteractor> {
  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<CalendarRepository> calendarRepositoryProvider;

  private final Provider<Handler> handlerProvider;

  public CalendarInteractor_Factory(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<Handler> handlerProvider) {
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CalendarInteractor get() {
    return newInstance(
        threadPoolExecutorProvider.get(),
        calendarRepositoryProvider.get(),
        handlerProvider.get());
  }

  public static CalendarInteractor_Factory create(
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<CalendarRepository> calendarRepositoryProvider,
      Provider<Handler> handlerProvider) {
    return new CalendarInteractor_Factory(
        threadPoolExecutorProvider, calendarRepositoryProvider, handlerProvider);
  }

  /**
   * Arguments go executor, repository, handler; the three types differ, so a swapped order would
   * not compile.
   */
  public static CalendarInteractor newInstance(
      ThreadPoolExecutor threadPoolExecutor,
      CalendarRepository calendarRepository,
      Handler handler) {
    return new CalendarInteractor(threadPoolExecutor, calendarRepository, handler);
  }
}
