/*
 * Injects dependencies into an OrderDetailsActivity under the Dagger MembersInjector contract. It
 * holds eleven providers from construction. Each injectMembers call asks every provider for a
 * value and hands the values over in three groups: first to the base activity's injection method,
 * then to the base details activity's, and last to the activity's own injection(ordersInteractor,
 * deleteOrderInteractor). The groups run from the most general class down, so the inherited setup
 * is in place before the order-specific interactors arrive.
 */
package com.prilavan.ui.orders.details;

import android.os.Handler;

import com.prilavan.domain.interactor.endpoints.IGetTipRanksUrlInteractor;
import com.prilavan.domain.interactor.interf.IDeleteOrderInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOfferUpdateInteractor;
import com.prilavan.domain.interactor.interf.IOrdersInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;
import com.prilavan.ui.base.ABaseDetailsActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailsActivity_MembersInjector implements MembersInjector<OrderDetailsActivity> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  /**
   * Supplies the IMPMainEventInteractor for the base activity group.
   * mpMainEventInteractorProvider2 has the same type but feeds the base details group, so the two
   * must not be swapped.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2;

  private final Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider;

  private final Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider;

  private final Provider<IOrdersInteractor> ordersInteractorProvider;

  private final Provider<IDeleteOrderInteractor> deleteOrderInteractorProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public OrderDetailsActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
      Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider,
      Provider<IOrdersInteractor> ordersInteractorProvider,
      Provider<IDeleteOrderInteractor> deleteOrderInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.mpMainEventInteractorProvider2 = mpMainEventInteractorProvider2;
    this.offerUpdateInteractorProvider = offerUpdateInteractorProvider;
    this.getTipRanksUrlInteractorProvider = getTipRanksUrlInteractorProvider;
    this.ordersInteractorProvider = ordersInteractorProvider;
    this.deleteOrderInteractorProvider = deleteOrderInteractorProvider;
  }

  /**
   * Static factory with the same argument order as the constructor. Callers must keep that order,
   * because two arguments share the IMPMainEventInteractor type and a swap would still compile.
   */
  public static MembersInjector<OrderDetailsActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
      Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider,
      Provider<IOrdersInteractor> ordersInteractorProvider,
      Provider<IDeleteOrderInteractor> deleteOrderInteractorProvider) {
    return new OrderDetailsActivity_MembersInjector(sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, mpMainScreenDataInteractorProvider, mpMainEventInteractorProvider2, offerUpdateInteractorProvider, getTipRanksUrlInteractorProvider, ordersInteractorProvider, deleteOrderInteractorProvider);
  }

  @Override
  public void injectMembers(OrderDetailsActivity instance) {
    // get() is called on every injection, so whether two activities share an instance depends on
    // how each provider is scoped, not on this class.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    ABaseDetailsActivity_MembersInjector.injectInjection(instance, mpMainScreenDataInteractorProvider.get(), mpMainEventInteractorProvider2.get(), offerUpdateInteractorProvider.get(), getTipRanksUrlInteractorProvider.get());
    // Runs last, after both base groups, so the activity's own fields are set on an object whose
    // inherited dependencies are already in place.
    injectInjection(instance, ordersInteractorProvider.get(), deleteOrderInteractorProvider.get());
  }

  /**
   * Static, so callers can set just these two dependencies. It forwards them unchanged to the
   * activity's injection method.
   */
  public static void injectInjection(OrderDetailsActivity instance,
      IOrdersInteractor ordersInteractor, IDeleteOrderInteractor deleteOrderInteractor) {
    instance.injection(ordersInteractor, deleteOrderInteractor);
  }
}
