/*
 * Fills a SingleClosedPosFragment with its dependencies from five providers. injectMembers calls
 * the injection methods from the base fragment down: the handler first, then the commission
 * interactor and thread pool for the single-trade layer, then the repository and API helper for
 * the fragment itself. Each provider's get runs only during injectMembers, which the fragment
 * triggers from onAttach.
 */
package com.prilavan.ui.closed_positions.details;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.model.remote.ClosePositionModel;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;
import com.prilavan.ui.trade.ABaseSingleTradeFragment_MembersInjector;

import dagger.MembersInjector;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class ClosedPosDetailsActivity_SingleClosedPosFragment_MembersInjector implements MembersInjector<ClosedPosDetailsActivity.SingleClosedPosFragment> {
  private final Provider<Handler> handlerProvider;

  private final Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  /**
   * Typed to ClosePositionModel so the repository handed over matches what setRepository returns.
   */
  private final Provider<IBaseTradeRepository<ClosePositionModel>> closedPositionsRepositoryProvider;

  private final Provider<IApiUIHelper> apiUIHelperProvider;

  /**
   * Stores the providers without resolving them.
   */
  public ClosedPosDetailsActivity_SingleClosedPosFragment_MembersInjector(
      Provider<Handler> handlerProvider,
      Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<IBaseTradeRepository<ClosePositionModel>> closedPositionsRepositoryProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    this.handlerProvider = handlerProvider;
    this.calcCommissionInteractorProvider = calcCommissionInteractorProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.closedPositionsRepositoryProvider = closedPositionsRepositoryProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor, in the same order.
   */
  public static MembersInjector<ClosedPosDetailsActivity.SingleClosedPosFragment> create(
      Provider<Handler> handlerProvider,
      Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<IBaseTradeRepository<ClosePositionModel>> closedPositionsRepositoryProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    return new ClosedPosDetailsActivity_SingleClosedPosFragment_MembersInjector(handlerProvider, calcCommissionInteractorProvider, threadPoolExecutorProvider, closedPositionsRepositoryProvider, apiUIHelperProvider);
  }

  @Override
  public void injectMembers(ClosedPosDetailsActivity.SingleClosedPosFragment instance) {
    // Base levels come first so the fragment's own fields are set last.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    ABaseSingleTradeFragment_MembersInjector.injectInjection(instance, calcCommissionInteractorProvider.get(), threadPoolExecutorProvider.get());
    injectInjection(instance, closedPositionsRepositoryProvider.get(), apiUIHelperProvider.get());
  }

  /**
   * Reaches the fragment's package-private injection method from within the same package.
   */
  public static void injectInjection(ClosedPosDetailsActivity.SingleClosedPosFragment instance,
      IBaseTradeRepository<ClosePositionModel> closedPositionsRepository,
      IApiUIHelper apiUIHelper) {
    instance.injection(closedPositionsRepository, apiUIHelper);
  }
}
