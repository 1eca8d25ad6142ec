/*
 * Injects a MainActivity in two stages: first the five dependencies its base activity takes,
 * through ABaseActivity_MembersInjector.injectInjection, then six that belong to the main screen
 * itself, through MainActivity.injection. Each dependency has its own Provider, kept in a field
 * and read only when injectMembers runs, so every injection asks each provider again, and whether
 * an object is shared is up to that provider. Two providers supply IMPMainEventInteractor, one for
 * each stage. create is a static factory that does exactly what the constructor does.
 */
package com.prilavan.ui.main;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IGetUrlInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOptiMoveInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.interf.ISymbolsInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentLogInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;

  private final Provider<IApiUIHelper> apiHelperProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<ILogoutInteractor> logoutInteractorProvider;

  private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;

  /**
   * Second provider of IMPMainEventInteractor; it feeds the activity's own injection method, while
   * mpMainEventInteractorProvider feeds the base stage, so the two may hand out different
   * instances.
   */
  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2;

  private final Provider<IOptiMoveInteractor> optiMoveInteractorProvider;

  private final Provider<ISymbolsInteractor> symbolsInteractorProvider;

  private final Provider<IGetUrlInteractor> getUrlInteractorProvider;

  private final Provider<ISegmentLogInteractor> segmentLogInteractorProvider;

  /**
   * Only stores the providers; no get() is called here, so building the injector creates none of
   * the dependencies.
   */
  public MainActivity_MembersInjector(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOptiMoveInteractor> optiMoveInteractorProvider,
      Provider<ISymbolsInteractor> symbolsInteractorProvider,
      Provider<IGetUrlInteractor> getUrlInteractorProvider,
      Provider<ISegmentLogInteractor> segmentLogInteractorProvider) {
    this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.handlerProvider = handlerProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
    this.mpMainEventInteractorProvider2 = mpMainEventInteractorProvider2;
    this.optiMoveInteractorProvider = optiMoveInteractorProvider;
    this.symbolsInteractorProvider = symbolsInteractorProvider;
    this.getUrlInteractorProvider = getUrlInteractorProvider;
    this.segmentLogInteractorProvider = segmentLogInteractorProvider;
  }

  /**
   * Same effect as the constructor; the eleven arguments are positional and must come in the same
   * order, since two of them share a type.
   */
  public static MembersInjector<MainActivity> create(
      Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
      Provider<IApiUIHelper> apiHelperProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<Handler> handlerProvider,
      Provider<ILogoutInteractor> logoutInteractorProvider,
      Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
      Provider<IOptiMoveInteractor> optiMoveInteractorProvider,
      Provider<ISymbolsInteractor> symbolsInteractorProvider,
      Provider<IGetUrlInteractor> getUrlInteractorProvider,
      Provider<ISegmentLogInteractor> segmentLogInteractorProvider) {
    return new MainActivity_MembersInjector(sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider, handlerProvider, logoutInteractorProvider, mpMainScreenDataInteractorProvider, mpMainEventInteractorProvider2, optiMoveInteractorProvider, symbolsInteractorProvider, getUrlInteractorProvider, segmentLogInteractorProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The base stage runs before the screen stage, so base-activity state is set up before
    // MainActivity.injection is called; its arguments are positional and must match the base
    // injector's parameter order.
    ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(), mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
    injectInjection(instance, mpMainScreenDataInteractorProvider.get(), mpMainEventInteractorProvider2.get(), optiMoveInteractorProvider.get(), symbolsInteractorProvider.get(), getUrlInteractorProvider.get(), segmentLogInteractorProvider.get());
  }

  /**
   * Static so a caller that already holds the six values can inject them without providers; it
   * passes them to MainActivity.injection in the same order it received them.
   */
  public static void injectInjection(MainActivity instance,
      IMPMainScreenDataInteractor mpMainScreenDataInteractor,
      IMPMainEventInteractor mpMainEventInteractor, IOptiMoveInteractor optiMoveInteractor,
      ISymbolsInteractor symbolsInteractor, IGetUrlInteractor getUrlInteractor,
      ISegmentLogInteractor segmentLogInteractor) {
    instance.injection(mpMainScreenDataInteractor, mpMainEventInteractor, optiMoveInteractor, symbolsInteractor, getUrlInteractor, segmentLogInteractor);
  }
}
