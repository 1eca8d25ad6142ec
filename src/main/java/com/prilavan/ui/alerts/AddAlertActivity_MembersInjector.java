/*
 * Injects an AddAlertActivity in two stages from eleven stored Providers. injectMembers calls
 * get() on each provider and hands the first five values to the base-activity injection routine.
 * It then hands the remaining six to the activity's own injection method through injectInjection.
 * The base stage runs first, so by the time the activity's own injection method is called, the
 * base-class values have already been handed in. Two providers share the type
 * IMPMainEventInteractor and are kept apart, one for each stage.
 */
package com.prilavan.ui.alerts;

import android.os.Handler;

import com.prilavan.domain.interactor.GetCachedOffersInteractor;
import com.prilavan.domain.interactor.interf.IAddAlertInteractor;
import com.prilavan.domain.interactor.interf.IDeleteAlertInteractor;
import com.prilavan.domain.interactor.interf.IGetInstrumentInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAlertActivity_MembersInjector
    implements MembersInjector<AddAlertActivity> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  /**
   * A second provider of the same interface type as mpMainEventInteractorProvider; it feeds only
   * the activity-level stage, while the first feeds the base stage. Whether both yield one
   * instance depends entirely on what the caller passes.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2;

  private final Provider<GetCachedOffersInteractor> getCachedOffersInteractorProvider;

  private final Provider<IAddAlertInteractor> addAlertInteractorProvider;

  private final Provider<IDeleteAlertInteractor> deleteAlertInteractorProvider;

  private final Provider<IGetInstrumentInteractor> getInstrumentInteractorProvider;

  /**
   * Only stores the providers; no provider is asked for a value until injectMembers runs. The
   * constructor can therefore be built before the dependencies it will later supply are ready.
   */
  public AddAlertActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<GetCachedOffersInteractor> getCachedOffersInteractorProvider,
      Provider<IAddAlertInteractor> addAlertInteractorProvider,
      Provider<IDeleteAlertInteractor> deleteAlertInteractorProvider,
      Provider<IGetInstrumentInteractor> getInstrumentInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.mpMainEventInteractorProvider2 = mpMainEventInteractorProvider2;
    this.getCachedOffersInteractorProvider = getCachedOffersInteractorProvider;
    this.addAlertInteractorProvider = addAlertInteractorProvider;
    this.deleteAlertInteractorProvider = deleteAlertInteractorProvider;
    this.getInstrumentInteractorProvider = getInstrumentInteractorProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. Both IMPMainEventInteractor
   * parameters have the same type, so swapping them still compiles but routes each provider to the
   * other stage.
   */
  public static MembersInjector<AddAlertActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<GetCachedOffersInteractor> getCachedOffersInteractorProvider,
      Provider<IAddAlertInteractor> addAlertInteractorProvider,
      Provider<IDeleteAlertInteractor> deleteAlertInteractorProvider,
      Provider<IGetInstrumentInteractor> getInstrumentInteractorProvider) {
    return new AddAlertActivity_MembersInjector(sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, mpMainScreenDataInteractorProvider, mpMainEventInteractorProvider2, getCachedOffersInteractorProvider, addAlertInteractorProvider, deleteAlertInteractorProvider, getInstrumentInteractorProvider);
  }

  @Override
  public void injectMembers(AddAlertActivity instance) {
    // The base stage gets session status, API helper, main event interactor, handler and logout
    // interactor, in that positional order.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    // The activity-level stage uses the second main-event provider, not the first, together with
    // the five alert and offer related providers.
    injectInjection(instance, mpMainScreenDataInteractorProvider.get(), mpMainEventInteractorProvider2.get(), getCachedOffersInteractorProvider.get(), addAlertInteractorProvider.get(), deleteAlertInteractorProvider.get(), getInstrumentInteractorProvider.get());
  }

  /**
   * Lets a caller that already holds the six values inject them directly without providers; the
   * arguments are forwarded to instance.injection in the same order.
   */
  public static void injectInjection(AddAlertActivity instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      IMPMainEventInteractor mpMainEventInteractor,
      GetCachedOffersInteractor getCachedOffersInteractor,
      IAddAlertInteractor addAlertInteractor,
      IDeleteAlertInteractor deleteAlertInteractor,
      IGetInstrumentInteractor getInstrumentInteractor) {
    instance.injection(mpMainScreenDataInteractor, mpMainEventInteractor, getCachedOffersInteractor, addAlertInteractor, deleteAlertInteractor, getInstrumentInteractor);
  }
}
