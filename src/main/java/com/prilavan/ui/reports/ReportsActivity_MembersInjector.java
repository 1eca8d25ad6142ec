/*
 * Fills a ReportsActivity's dependencies from Dagger providers. create or the constructor stores
 * ten providers. The first five serve the base activity's fields and the last five serve the
 * activity's own fields. injectMembers calls get on each provider and fills the base-class fields
 * through ABaseActivity_MembersInjector. It then passes the other five values to the activity's
 * injection method through injectInjection.
 */
package com.prilavan.ui.reports;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IGetPdfInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IReportsInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;
import com.prilavan.util.abstraction.IFilesUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportsActivity_MembersInjector implements MembersInjector<ReportsActivity> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  /**
   * Feeds the base class's helper, separately from apiUIHelperProvider, which feeds the activity's
   * own field.
   */
  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  private final Provider<IReportsInteractor> reportsInteractorProvider;

  private final Provider<IApiUIHelper> apiUIHelperProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  private final Provider<IGetPdfInteractor> getPdfInteractorProvider;

  /**
   * Parameter order is fixed: the first five are base-class dependencies, and the rest belong to
   * ReportsActivity.
   */
  public ReportsActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IReportsInteractor> reportsInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider,
      Provider<IFilesUtils> filesUtilsProvider,
      Provider<IGetPdfInteractor> getPdfInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.reportsInteractorProvider = reportsInteractorProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
    this.filesUtilsProvider = filesUtilsProvider;
    this.getPdfInteractorProvider = getPdfInteractorProvider;
  }

  /**
   * Takes the same ten providers in the same order as the constructor and returns a new injector.
   */
  public static MembersInjector<ReportsActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IReportsInteractor> reportsInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider,
      Provider<IFilesUtils> filesUtilsProvider,
      Provider<IGetPdfInteractor> getPdfInteractorProvider) {
    return new ReportsActivity_MembersInjector(
        sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, mpMainScreenDataInteractorProvider, reportsInteractorProvider, apiUIHelperProvider, filesUtilsProvider, getPdfInteractorProvider);
  }

  /**
   * get is called on every provider each time a ReportsActivity is injected, so the binding's
   * scope decides whether instances are shared.
   */
  @Override
  public void injectMembers(ReportsActivity instance) {
    // Fills the base-class fields first, then the subclass fields.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    injectInjection(instance, mpMainScreenDataInteractorProvider.get(), reportsInteractorProvider.get(), apiUIHelperProvider.get(), filesUtilsProvider.get(), getPdfInteractorProvider.get());
  }

  /**
   * Static, so that it can set only the activity's own fields without building an injector.
   */
  public static void injectInjection(ReportsActivity instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor, IReportsInteractor reportsInteractor,
      IApiUIHelper apiUIHelper, IFilesUtils filesUtils, IGetPdfInteractor getPdfInteractor) {
    // injection is package-private, so this class must stay in com.prilavan.ui.reports to call
    // it.
    instance.injection(mpMainScreenDataInteractor, reportsInteractor, apiUIHelper, filesUtils, getPdfInteractor);
  }
}
