/*
 * Injects a ChartView's dependency by calling its injection method with an IMPMainEventInteractor
 * taken from a provider.
 */
package com.prilavan.view.chart;

import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ChartView_MembersInjector implements MembersInjector<ChartView> {
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  public ChartView_MembersInjector(Provider<IMPMainEventInteractor> mpMainEventInteractorProvider) {
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
  }

  public static MembersInjector<ChartView> create(Provider<IMPMainEventInteractor> mpMainEventInteractorProvider) {
    return new ChartView_MembersInjector(mpMainEventInteractorProvider);
  }

  /**
   * Asks the provider for an interactor on every call, so the instance passed depends on how the
   * provider is scoped.
   */
  @Override
  public void injectMembers(ChartView instance) {
    injectInjection(instance, mpMainEventInteractorProvider.get());
  }

  /**
   * Static form that takes the interactor directly instead of going through the provider.
   */
  public static void injectInjection(ChartView instance, IMPMainEventInteractor mpMainEventInteractor) {
    instance.injection(mpMainEventInteractor);
  }
}
