/*
 * Fills in an OrdersFragment's dependencies under Dagger's MembersInjector contract. It holds one
 * provider per dependency. injectMembers first runs the base fragment's injection with a Handler,
 * then calls the fragment's package-private injection method with the two interactors and the API
 * UI helper. Each call asks every provider again, so whether instances are shared depends on the
 * providers' bindings.
 */
package com.prilavan.ui.orders;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOrdersInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrdersFragment_MembersInjector
    implements MembersInjector<OrdersFragment> {
  private final Provider<Handler> handlerProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  private final Provider<IOrdersInteractor> ordersInteractorProvider;

  private final Provider<IApiUIHelper> apiUIHelperProvider;

  public OrdersFragment_MembersInjector(
      Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IOrdersInteractor> ordersInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    this.handlerProvider = handlerProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.ordersInteractorProvider = ordersInteractorProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
  }

  /**
   * A static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<OrdersFragment> create(
      Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IOrdersInteractor> ordersInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    return new OrdersFragment_MembersInjector(
        handlerProvider,
        mpMainScreenDataInteractorProvider,
        ordersInteractorProvider,
        apiUIHelperProvider);
  }

  @Override
  public void injectMembers(OrdersFragment instance) {
    // Base fields are injected before the fragment's own, in superclass-first order.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(
        instance,
        mpMainScreenDataInteractorProvider.get(),
        ordersInteractorProvider.get(),
        apiUIHelperProvider.get());
  }

  /**
   * Static, so the call needs no injector instance. Because it lives in the fragment's package, it
   * can reach the package-private injection method.
   */
  public static void injectInjection(
      OrdersFragment instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      IOrdersInteractor ordersInteractor,
      IApiUIHelper apiUIHelper) {
    instance.injection(
        mpMainScreenDataInteractor,
        ordersInteractor,
        apiUIHelper);
  }
}
