/*
 * Dagger members injector for the calendar details activity. It first fills the ABaseActivity
 * members from five providers, then calls the activity's own injection method with two more. Each
 * get() call is made at injection time, so the activity receives whatever instances the providers'
 * bindings yield. The constructor and create take the same seven providers in the same order, and
 * this order must match the component that builds the injector.
 */
package com.prilavan.ui.research.calendar.details;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CalendarDetailsActivity_MembersInjector
    implements MembersInjector<CalendarDetailsActivity> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  /**
   * A second provider of the same interface, used only for the subclass's injection method; the
   * first one feeds the base class. Whether both yield one instance depends on the provider's
   * binding scope.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2;

  public CalendarDetailsActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider, Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.mpMainEventInteractorProvider2 = mpMainEventInteractorProvider2;
  }

  public static MembersInjector<CalendarDetailsActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider, Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2) {
    return new CalendarDetailsActivity_MembersInjector(
        sessionStatusInteractorProvider,
        apiHelperProvider,
        mpMainEventInteractorProvider,
        handlerProvider,
        logoutInteractorProvider,
        mpMainScreenDataInteractorProvider,
        mpMainEventInteractorProvider2);
  }

  @Override
  public void injectMembers(CalendarDetailsActivity instance) {
    // Base class members are injected before the subclass's, so the superclass fields are set by
    // the time the subclass method runs.
    ABaseActivity_MembersInjector.injectInjection(
        instance,
        sessionStatusInteractorProvider.get(),
        apiHelperProvider.get(),
        mpMainEventInteractorProvider.get(),
        handlerProvider.get(),
        logoutInteractorProvider.get());
    injectInjection(
        instance, mpMainScreenDataInteractorProvider.get(), mpMainEventInteractorProvider2.get());
  }

  /**
   * This static helper can call the package-private injection method because it sits in the same
   * package as the activity.
   */
  public static void injectInjection(
      CalendarDetailsActivity instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      IMPMainEventInteractor mpMainEventInteractor) {
    instance.injection(mpMainScreenDataInteractor, mpMainEventInteractor);
  }
}
