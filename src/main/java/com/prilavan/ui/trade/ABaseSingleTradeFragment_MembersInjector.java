/*
 * Supplies an ABaseSingleTradeFragment's dependencies from three providers: the Handler for the
 * base fragment's injection method and the commission interactor and thread pool for this class's
 * injection method. injectMembers first runs the base-class injection and then this class's, so
 * base fields are set before the subclass ones. The static injectInjection lets other injectors
 * set only this class's fields on an instance.
 */
package com.prilavan.ui.trade;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.model.remote.BaseTrade;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class ABaseSingleTradeFragment_MembersInjector<T extends BaseTrade>
        implements MembersInjector<ABaseSingleTradeFragment<T>> {
  private final Provider<Handler> handlerProvider;

  private final Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider;

  private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;

  public ABaseSingleTradeFragment_MembersInjector(
      Provider<Handler> handlerProvider,
      Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    this.handlerProvider = handlerProvider;
    this.calcCommissionInteractorProvider = calcCommissionInteractorProvider;
    this.threadPoolExecutorProvider = threadPoolExecutorProvider;
  }

  public static <T extends BaseTrade> MembersInjector<ABaseSingleTradeFragment<T>> create(
      Provider<Handler> handlerProvider,
      Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
      Provider<ThreadPoolExecutor> threadPoolExecutorProvider) {
    return new ABaseSingleTradeFragment_MembersInjector<T>(
        handlerProvider, calcCommissionInteractorProvider, threadPoolExecutorProvider);
  }

  @Override
  public void injectMembers(ABaseSingleTradeFragment<T> instance) {
    // Base-class members first: ABaseFragment_MembersInjector takes the Handler, then the two
    // values for this fragment are fetched and passed on.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(instance, calcCommissionInteractorProvider.get(), threadPoolExecutorProvider.get());
  }

  public static <T extends BaseTrade> void injectInjection(
      ABaseSingleTradeFragment<T> instance,
      ICalcCommissionInteractor calcCommissionInteractor,
      ThreadPoolExecutor threadPoolExecutor) {
    // injection is package-private, which is why this injector lives in the same package as the
    // fragment.
    instance.injection(calcCommissionInteractor, threadPoolExecutor);
  }
}
