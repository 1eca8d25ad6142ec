/*
 * Injects an AlertsFragment in two stages. injectMembers calls get() on each provider, passes the
 * handler to the base-fragment injection routine, and then passes the four alert-related values to
 * the fragment's own injection method. The base stage runs first.
 */
package com.prilavan.ui.alerts;

import android.os.Handler;

import com.prilavan.domain.interactor.impl.GetInstrumentInteractor;
import com.prilavan.domain.interactor.interf.IListAlertsInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IToggleAlertInteractor;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertsFragment_MembersInjector implements MembersInjector<AlertsFragment> {
  private final Provider<Handler> handlerProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  private final Provider<IListAlertsInteractor> listAlertsInteractorProvider;

  private final Provider<IToggleAlertInteractor> toggleAlertInteractorProvider;

  private final Provider<GetInstrumentInteractor> getInstrumentInteractorProvider;

  /**
   * Only stores the providers; none is asked for a value until injectMembers runs.
   */
  public AlertsFragment_MembersInjector(Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IListAlertsInteractor> listAlertsInteractorProvider,
      Provider<IToggleAlertInteractor> toggleAlertInteractorProvider,
      Provider<GetInstrumentInteractor> getInstrumentInteractorProvider) {
    this.handlerProvider = handlerProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.listAlertsInteractorProvider = listAlertsInteractorProvider;
    this.toggleAlertInteractorProvider = toggleAlertInteractorProvider;
    this.getInstrumentInteractorProvider = getInstrumentInteractorProvider;
  }

  /**
   * Static factory taking the same parameters, in the same order, as the constructor.
   */
  public static MembersInjector<AlertsFragment> create(Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IListAlertsInteractor> listAlertsInteractorProvider,
      Provider<IToggleAlertInteractor> toggleAlertInteractorProvider,
      Provider<GetInstrumentInteractor> getInstrumentInteractorProvider) {
    return new AlertsFragment_MembersInjector(handlerProvider, mpMainScreenDataInteractorProvider, listAlertsInteractorProvider, toggleAlertInteractorProvider, getInstrumentInteractorProvider);
  }

  @Override
  public void injectMembers(AlertsFragment instance) {
    // The base fragment receives only the handler. It is injected before the fragment's own
    // fields.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(instance, mpMainScreenDataInteractorProvider.get(), listAlertsInteractorProvider.get(), toggleAlertInteractorProvider.get(), getInstrumentInteractorProvider.get());
  }

  /**
   * Lets a caller that already holds the four values inject them without providers; the arguments
   * are forwarded to instance.injection in the same order.
   */
  public static void injectInjection(AlertsFragment instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      IListAlertsInteractor listAlertsInteractor,
      IToggleAlertInteractor toggleAlertInteractor,
      GetInstrumentInteractor getInstrumentInteractor) {
    instance.injection(mpMainScreenDataInteractor, listAlertsInteractor, toggleAlertInteractor, getInstrumentInteractor);
  }
}
