/*
 * Supplies SummaryFragment's dependencies from four providers. injectMembers first gives the
 * Handler to the base fragment's injector. It then passes the two interactors and the API UI
 * helper to the fragment's package-private injection method through injectInjection. get() is
 * called on every provider at each injection.
 */
package com.prilavan.ui.summary;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ISummaryInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryFragment_MembersInjector implements MembersInjector<SummaryFragment> {
  /**
   * Only this provider serves the base fragment's injection; the other three serve
   * SummaryFragment.injection.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  private final Provider<ISummaryInteractor> summaryInteractorProvider;

  private final Provider<IApiUIHelper> apiUIHelperProvider;

  public SummaryFragment_MembersInjector(
      Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<ISummaryInteractor> summaryInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    this.handlerProvider = handlerProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.summaryInteractorProvider = summaryInteractorProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
  }

  public static MembersInjector<SummaryFragment> create(
      Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<ISummaryInteractor> summaryInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    // Static factory matching the constructor. The providers are stored as given and are resolved
    // only when injectMembers runs.
    return new SummaryFragment_MembersInjector(handlerProvider, mpMainScreenDataInteractorProvider, summaryInteractorProvider, apiUIHelperProvider);
  }

  @Override
  public void injectMembers(SummaryFragment instance) {
    // The base-class injection runs before the subclass injection, so the base fields are set
    // first.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(instance, mpMainScreenDataInteractorProvider.get(), summaryInteractorProvider.get(), apiUIHelperProvider.get());
  }

  public static void injectInjection(SummaryFragment instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      ISummaryInteractor summaryInteractor,
      IApiUIHelper apiUIHelper) {
    // The class is in the same package as SummaryFragment, so it can call the package-private
    // injection method.
    instance.injection(mpMainScreenDataInteractor, summaryInteractor, apiUIHelper);
  }
}
