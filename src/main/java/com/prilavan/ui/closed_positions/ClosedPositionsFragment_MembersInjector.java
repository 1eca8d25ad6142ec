/*
 * Sets up a ClosedPositionsFragment through Dagger's MembersInjector contract. It takes one value
 * from each of its four providers and passes them to the fragment's @Inject methods: first the
 * base fragment's Handler injection, then the fragment's own injection method with its two
 * interactors and API UI helper. The static helpers let callers inject a fragment without building
 * an injector object.
 */
package com.prilavan.ui.closed_positions;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IClosedPosInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClosedPositionsFragment_MembersInjector implements MembersInjector<ClosedPositionsFragment> {
  /**
   * Feeds the base fragment's Handler injection, not a field of this fragment.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  private final Provider<IClosedPosInteractor> closedPosInteractorProvider;

  private final Provider<IApiUIHelper> apiUIHelperProvider;

  public ClosedPositionsFragment_MembersInjector(Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IClosedPosInteractor> closedPosInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    this.handlerProvider = handlerProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.closedPosInteractorProvider = closedPosInteractorProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
  }

  /**
   * Static factory doing the same as the constructor, keeping the provider order.
   */
  public static MembersInjector<ClosedPositionsFragment> create(
      Provider<Handler> handlerProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IClosedPosInteractor> closedPosInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider) {
    return new ClosedPositionsFragment_MembersInjector(
        handlerProvider,
        mpMainScreenDataInteractorProvider,
        closedPosInteractorProvider,
        apiUIHelperProvider);
  }

  @Override
  public void injectMembers(ClosedPositionsFragment instance) {
    // The base class is injected before the subclass, so its Handler is set when the fragment's
    // own injection runs.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    injectInjection(
        instance,
        mpMainScreenDataInteractorProvider.get(),
        closedPosInteractorProvider.get(),
        apiUIHelperProvider.get());
  }

  /**
   * Calls the package-private injection method, which is reachable here because this class lives
   * in the fragment's package.
   */
  public static void injectInjection(
      ClosedPositionsFragment instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      IClosedPosInteractor closedPosInteractor,
      IApiUIHelper apiUIHelper) {
    instance.injection(mpMainScreenDataInteractor, closedPosInteractor, apiUIHelper);
  }
}
