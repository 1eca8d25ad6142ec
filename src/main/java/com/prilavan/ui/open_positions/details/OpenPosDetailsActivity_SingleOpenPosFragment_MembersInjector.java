/*
 * Fills a SingleOpenPosFragment's dependencies from five providers, each read with get() when
 * injectMembers runs. Injection goes up the class chain: the base fragment receives the Handler,
 * the single-trade base receives the commission interactor and thread pool, and the fragment
 * itself receives the open-positions repository and UI helper. The fragment's onAttach triggers
 * this before calling super.onAttach.
 */
package com.prilavan.ui.open_positions.details;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.model.remote.OpenPositionModel;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;
import com.prilavan.ui.trade.ABaseSingleTradeFragment_MembersInjector;

import dagger.MembersInjector;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class OpenPosDetailsActivity_SingleOpenPosFragment_MembersInjector implements MembersInjector<OpenPosDetailsActivity.SingleOpenPosFragment> {
  private final Provider<Handler> handlerProvider;

  private final Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  private final Provider<IBaseTradeRepository<OpenPositionModel>> openPositionsRepositoryProvider;

  private final Provider<IApiUIHelper> apiUIHelperProvider;

  public OpenPosDetailsActivity_SingleOpenPosFragment_MembersInjector(
      Provider<Handler> handlerProvider,
      Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<IBaseTradeRepository<OpenPositionModel>> openPositionsRepositoryProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    this.handlerProvider = handlerProvider;
    this.calcCommissionInteractorProvider = calcCommissionInteractorProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.openPositionsRepositoryProvider = openPositionsRepositoryProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
  }

  public static MembersInjector<OpenPosDetailsActivity.SingleOpenPosFragment> create(
      Provider<Handler> handlerProvider,
      Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<IBaseTradeRepository<OpenPositionModel>> openPositionsRepositoryProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    return new OpenPosDetailsActivity_SingleOpenPosFragment_MembersInjector(handlerProvider, calcCommissionInteractorProvider, threadPoolExecutorProvider, openPositionsRepositoryProvider, apiUIHelperProvider);
  }

  @Override
  public void injectMembers(OpenPosDetailsActivity.SingleOpenPosFragment instance) {
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    ABaseSingleTradeFragment_MembersInjector.injectInjection(instance, calcCommissionInteractorProvider.get(), threadPoolExecutorProvider.get());
    // The repository and helper set here are what setRepository and setBaseTradeAdapter hand to
    // the base fragment.
    injectInjection(instance, openPositionsRepositoryProvider.get(), apiUIHelperProvider.get());
  }

  /**
   * Reaches the fragment's package-private injection method; the nested class is named through its
   * enclosing activity.
   */
  public static void injectInjection(OpenPosDetailsActivity.SingleOpenPosFragment instance,
      IBaseTradeRepository<OpenPositionModel> openPositionsRepository, IApiUIHelper apiUIHelper) {
    instance.injection(openPositionsRepository, apiUIHelper);
  }
}
