/*
 * Injects dependencies into OrderDetailsActivity.SingleOrderFragment. injectMembers fetches one
 * value from each of five providers and passes them down the class chain: the Handler goes to the
 * base fragment's injection, the commission interactor and thread pool go to the base single-trade
 * fragment's, and the order repository and UI helper go to the fragment's own injection method.
 */
package com.prilavan.ui.orders.details;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;
import com.prilavan.ui.trade.ABaseSingleTradeFragment_MembersInjector;

import dagger.MembersInjector;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class OrderDetailsActivity_SingleOrderFragment_MembersInjector implements MembersInjector<OrderDetailsActivity.SingleOrderFragment> {
  private final Provider<Handler> handlerProvider;

  private final Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  /**
   * Typed to the generic trade repository parameterised with OrderModel, so the binding it draws
   * from must be for that exact type.
   */
  private final Provider<IBaseTradeRepository<OrderModel>> ordersRepositoryProvider;

  private final Provider<IApiUIHelper> apiUIHelperProvider;

  /**
   * Stores the providers without calling them; values are requested once per injectMembers call.
   */
  public OrderDetailsActivity_SingleOrderFragment_MembersInjector(
      Provider<Handler> handlerProvider, Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<IBaseTradeRepository<OrderModel>> ordersRepositoryProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    this.handlerProvider = handlerProvider;
    this.calcCommissionInteractorProvider = calcCommissionInteractorProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
  }

  public static MembersInjector<OrderDetailsActivity.SingleOrderFragment> create(
      Provider<Handler> handlerProvider,
      Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
      Provider<IBaseTradeRepository<OrderModel>> ordersRepositoryProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    return new OrderDetailsActivity_SingleOrderFragment_MembersInjector(handlerProvider, calcCommissionInteractorProvider, threadPoolExecutorProvider, ordersRepositoryProvider, apiUIHelperProvider);
  }

  @Override
  public void injectMembers(OrderDetailsActivity.SingleOrderFragment instance) {
    // Injection runs from the base fragment down to the subclass, matching the class hierarchy, so
    // each layer's dependencies exist before the next layer's are set.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    ABaseSingleTradeFragment_MembersInjector.injectInjection(instance, calcCommissionInteractorProvider.get(), threadPoolExecutorProvider.get());
    injectInjection(instance, ordersRepositoryProvider.get(), apiUIHelperProvider.get());
  }

  /**
   * Static entry point that sets only the fragment's own two dependencies, forwarding them
   * unchanged to its injection method.
   */
  public static void injectInjection(OrderDetailsActivity.SingleOrderFragment instance,
      IBaseTradeRepository<OrderModel> ordersRepository, IApiUIHelper apiUIHelper) {
    instance.injection(ordersRepository, apiUIHelper);
  }
}
