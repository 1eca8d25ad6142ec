/*
 * Supplies HistoryDialogFragment's dependencies through its injection method. injectMembers takes
 * one instance from each of the two providers on every call and hands both to the fragment. The
 * static injectInjection lets a caller pass ready-made instances directly.
 */
package com.prilavan.ui.dialog;

import com.prilavan.domain.interactor.interf.ILowHighHistoryInteractor;
import com.prilavan.ui.api_helpers.interf.IFCServicesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryDialogFragment_MembersInjector implements MembersInjector<HistoryDialogFragment> {
  private final Provider<ILowHighHistoryInteractor> lowHighHistoryInteractorProvider;

  private final Provider<IFCServicesHelper> fcServicesHelperProvider;

  public HistoryDialogFragment_MembersInjector(
      Provider<ILowHighHistoryInteractor> lowHighHistoryInteractorProvider,
      Provider<IFCServicesHelper> fcServicesHelperProvider) {
    this.lowHighHistoryInteractorProvider = lowHighHistoryInteractorProvider;
    this.fcServicesHelperProvider = fcServicesHelperProvider;
  }

  public static MembersInjector<HistoryDialogFragment> create(
      Provider<ILowHighHistoryInteractor> lowHighHistoryInteractorProvider,
      Provider<IFCServicesHelper> fcServicesHelperProvider) {
    return new HistoryDialogFragment_MembersInjector(lowHighHistoryInteractorProvider, fcServicesHelperProvider);
  }

  /**
   * Each call asks both providers again, so whether the fragment gets shared or fresh objects
   * depends on how the providers were bound.
   */
  @Override
  public void injectMembers(HistoryDialogFragment instance) {
    injectInjection(instance, lowHighHistoryInteractorProvider.get(), fcServicesHelperProvider.get());
  }

  public static void injectInjection(HistoryDialogFragment instance,
      ILowHighHistoryInteractor lowHighHistoryInteractor, IFCServicesHelper fcServicesHelper) {
    instance.injection(lowHighHistoryInteractor, fcServicesHelper);
  }
}
