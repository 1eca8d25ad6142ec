/*
 * Supplies a ChartFragment with its collaborators through Dagger's MembersInjector contract.
 * Thirteen Providers are captured once at construction. On each injectMembers call every Provider
 * is asked for a value, and the values are delivered in two steps. The Handler goes to the
 * base-fragment injector, then the remaining twelve go together to the fragment's own injection
 * method. No state is kept besides the Providers, so one injector instance can serve any number of
 * fragments.
 */
package com.prilavan.ui.chart;

import android.os.Handler;

import com.prilavan.domain.interactor.impl.UpdateIndicatorInteractor;
import com.prilavan.domain.interactor.interf.IGetDataFromIndicatorAfterLoadMoreHistoricalData;
import com.prilavan.domain.interactor.interf.IGetDataFromIndicatorInteractor;
import com.prilavan.domain.interactor.interf.IHasAskPriceInteractor;
import com.prilavan.domain.interactor.interf.IHistoricDataInteractor;
import com.prilavan.domain.interactor.interf.ILoadMoreIndicatorDataInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IRunIndicatorInteractor;
import com.prilavan.domain.interactor.interf.IStopAllActiveIndicatorsInteractor;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;
import com.prilavan.util.abstraction.IFilesUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no per-fragment state; every field is final and is read only inside injectMembers.
 */
public final class ChartFragment_MembersInjector implements MembersInjector<ChartFragment> {
  /**
   * Feeds only the base-class injection step; the Handler is never passed to
   * ChartFragment.injection.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<IHistoricDataInteractor> historicDataInteractorProvider;

  private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;

  private final Provider<IIndicatorsRepository> indicatorsRepositoryProvider;

  private final Provider<IRunIndicatorInteractor> runIndicatorInteractorProvider;

  private final Provider<ILoadMoreIndicatorDataInteractor> loadMoreIndicatorDataInteractorProvider;

  private final Provider<IGetDataFromIndicatorAfterLoadMoreHistoricalData> getDataFromIndicatorAfterLoadMoreHistoricalDataProvider;

  /**
   * Unlike its neighbours this Provider is typed to the concrete UpdateIndicatorInteractor class,
   * so whatever binding supplies it must provide that exact class rather than an interface.
   */
  private final Provider<UpdateIndicatorInteractor> updateIndicatorInteractorProvider;

  private final Provider<IGetDataFromIndicatorInteractor> getDataFromIndicatorInteractorProvider;

  private final Provider<IStopAllActiveIndicatorsInteractor> stopAllActiveIndicatorsInteractorProvider;

  private final Provider<IApiUIHelper> apiUIHelperProvider;

  private final Provider<IFilesUtils> filesUtilsProvider;

  private final Provider<IHasAskPriceInteractor> hasAskPriceInteractorProvider;

  /**
   * Stores each Provider without calling it, so no dependency is resolved until injectMembers
   * runs.
   */
  public ChartFragment_MembersInjector(Provider<Handler> handlerProvider,
      Provider<IHistoricDataInteractor> historicDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<IIndicatorsRepository> indicatorsRepositoryProvider,
      Provider<IRunIndicatorInteractor> runIndicatorInteractorProvider,
      Provider<ILoadMoreIndicatorDataInteractor> loadMoreIndicatorDataInteractorProvider,
      Provider<IGetDataFromIndicatorAfterLoadMoreHistoricalData> getDataFromIndicatorAfterLoadMoreHistoricalDataProvider,
      Provider<UpdateIndicatorInteractor> updateIndicatorInteractorProvider,
      Provider<IGetDataFromIndicatorInteractor> getDataFromIndicatorInteractorProvider,
      Provider<IStopAllActiveIndicatorsInteractor> stopAllActiveIndicatorsInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider, Provider<IFilesUtils> filesUtilsProvider,
      Provider<IHasAskPriceInteractor> hasAskPriceInteractorProvider) {
    this.handlerProvider = handlerProvider;
    this.historicDataInteractorProvider = historicDataInteractorProvider;
    this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
    this.indicatorsRepositoryProvider = indicatorsRepositoryProvider;
    this.runIndicatorInteractorProvider = runIndicatorInteractorProvider;
    this.loadMoreIndicatorDataInteractorProvider = loadMoreIndicatorDataInteractorProvider;
    this.getDataFromIndicatorAfterLoadMoreHistoricalDataProvider = getDataFromIndicatorAfterLoadMoreHistoricalDataProvider;
    this.updateIndicatorInteractorProvider = updateIndicatorInteractorProvider;
    this.getDataFromIndicatorInteractorProvider = getDataFromIndicatorInteractorProvider;
    this.stopAllActiveIndicatorsInteractorProvider = stopAllActiveIndicatorsInteractorProvider;
    this.apiUIHelperProvider = apiUIHelperProvider;
    this.filesUtilsProvider = filesUtilsProvider;
    this.hasAskPriceInteractorProvider = hasAskPriceInteractorProvider;
  }

  /**
   * Static factory that forwards its thirteen Providers to the constructor in the same order and
   * returns the result typed as MembersInjector<ChartFragment>.
   */
  public static MembersInjector<ChartFragment> create(Provider<Handler> handlerProvider,
      Provider<IHistoricDataInteractor> historicDataInteractorProvider,
      Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
      Provider<IIndicatorsRepository> indicatorsRepositoryProvider,
      Provider<IRunIndicatorInteractor> runIndicatorInteractorProvider,
      Provider<ILoadMoreIndicatorDataInteractor> loadMoreIndicatorDataInteractorProvider,
      Provider<IGetDataFromIndicatorAfterLoadMoreHistoricalData> getDataFromIndicatorAfterLoadMoreHistoricalDataProvider,
      Provider<UpdateIndicatorInteractor> updateIndicatorInteractorProvider,
      Provider<IGetDataFromIndicatorInteractor> getDataFromIndicatorInteractorProvider,
      Provider<IStopAllActiveIndicatorsInteractor> stopAllActiveIndicatorsInteractorProvider,
      Provider<IApiUIHelper> apiUIHelperProvider, Provider<IFilesUtils> filesUtilsProvider,
      Provider<IHasAskPriceInteractor> hasAskPriceInteractorProvider) {
    return new ChartFragment_MembersInjector(handlerProvider, historicDataInteractorProvider, mpMainEventInteractorProvider, indicatorsRepositoryProvider, runIndicatorInteractorProvider, loadMoreIndicatorDataInteractorProvider, getDataFromIndicatorAfterLoadMoreHistoricalDataProvider, updateIndicatorInteractorProvider, getDataFromIndicatorInteractorProvider, stopAllActiveIndicatorsInteractorProvider, apiUIHelperProvider, filesUtilsProvider, hasAskPriceInteractorProvider);
  }

  @Override
  public void injectMembers(ChartFragment instance) {
    // Base-class members are set first, so whatever ABaseFragment receives is in place before the
    // fragment's own injection method runs; here that is the single Handler obtained from
    // handlerProvider.
    ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
    // All twelve Provider.get calls are evaluated left to right as arguments before injection is
    // invoked, so if any Provider throws, the fragment receives none of these twelve values.
    injectInjection(instance, historicDataInteractorProvider.get(), mpMainEventInteractorProvider.get(), indicatorsRepositoryProvider.get(), runIndicatorInteractorProvider.get(), loadMoreIndicatorDataInteractorProvider.get(), getDataFromIndicatorAfterLoadMoreHistoricalDataProvider.get(), updateIndicatorInteractorProvider.get(), getDataFromIndicatorInteractorProvider.get(), stopAllActiveIndicatorsInteractorProvider.get(), apiUIHelperProvider.get(), filesUtilsProvider.get(), hasAskPriceInteractorProvider.get());
  }

  /**
   * Public and static so that any caller already holding the instances can inject them without
   * building Providers; injectMembers is one such caller.
   */
  public static void injectInjection(ChartFragment instance,
      IHistoricDataInteractor historicDataInteractor,
      IMPMainEventInteractor mpMainEventInteractor,
      IIndicatorsRepository indicatorsRepository, IRunIndicatorInteractor runIndicatorInteractor,
      ILoadMoreIndicatorDataInteractor loadMoreIndicatorDataInteractor,
      IGetDataFromIndicatorAfterLoadMoreHistoricalData getDataFromIndicatorAfterLoadMoreHistoricalData,
      UpdateIndicatorInteractor updateIndicatorInteractor,
      IGetDataFromIndicatorInteractor getDataFromIndicatorInteractor,
      IStopAllActiveIndicatorsInteractor stopAllActiveIndicatorsInteractor,
      IApiUIHelper apiUIHelper, IFilesUtils filesUtils,
      IHasAskPriceInteractor hasAskPriceInteractor) {
    // Hands the twelve values to the fragment in one call, in the same order as this method's
    // parameters.
    instance.injection(historicDataInteractor, mpMainEventInteractor, indicatorsRepository, runIndicatorInteractor, loadMoreIndicatorDataInteractor, getDataFromIndicatorAfterLoadMoreHistoricalData, updateIndicatorInteractor, getDataFromIndicatorInteractor, stopAllActiveIndicatorsInteractor, apiUIHelper, filesUtils, hasAskPriceInteractor);
  }
}
