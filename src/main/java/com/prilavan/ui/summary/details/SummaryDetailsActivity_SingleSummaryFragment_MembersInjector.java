/*
 * Supplies the nested SingleSummaryFragment of SummaryDetailsActivity with its dependencies, in
 * three steps along its injector chain. The constructor and the create factory only keep five
 * providers. injectMembers resolves them and passes the Handler to the base fragment injector. The
 * commission interactor and ThreadPoolExecutor go to the base single trade fragment injector, and
 * the Summary repository and API helper go to the fragment's own injection method.
 */
package com.prilavan.ui.summary.details;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.model.remote.Summary;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;
import com.prilavan.ui.trade.ABaseSingleTradeFragment_MembersInjector;

import dagger.MembersInjector;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

/**
 * SingleSummaryFragment MembersInjector class
 */
public final class SummaryDetailsActivity_SingleSummaryFragment_MembersInjector implements MembersInjector<SummaryDetailsActivity.SingleSummaryFragment> {

    /**
     * Used only in the first step, the base fragment injection.
     */
    private final Provider<Handler> handlerProvider;
    /**
     * These two go together to ABaseSingleTradeFragment_MembersInjector.injectInjection, in this
     * order.
     */
    private final Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider;
    private final Provider<ThreadPoolExecutor> threadPoolExecutorProvider;
    /**
     * Typed to Summary, so a repository provider for another model type cannot be passed here
     * without a compile error.
     */
    private final Provider<IBaseTradeRepository<Summary>> summaryRepositoryProvider;
    private final Provider<IApiUIHelper> apiUIHelperProvider;

    /**
     * SummaryDetailsActivity_SingleSummaryFragment_MembersInjector constructor
     *
     * @param handlerProvider                    Handler provider
     * @param calcCommissionInteractorProvider   ICalcCommissionInteractor provider
     * @param threadPoolExecutorProvider         ThreadPoolExecutor provider
     * @param summaryRepositoryProvider          IBaseTradeRepository provider
     * @param apiUIHelperProvider                IApiUIHelper provider
     */
    public SummaryDetailsActivity_SingleSummaryFragment_MembersInjector(Provider<Handler> handlerProvider,
                                                  Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
                                                  Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
                                                  Provider<IBaseTradeRepository<Summary>> summaryRepositoryProvider,
                                                  Provider<IApiUIHelper> apiUIHelperProvider) {

        // Stores references only; no provider is asked for a value until injectMembers runs.
        this.handlerProvider = handlerProvider;

        this.calcCommissionInteractorProvider = calcCommissionInteractorProvider;
        this.threadPoolExecutorProvider = threadPoolExecutorProvider;

        this.summaryRepositoryProvider = summaryRepositoryProvider;
        this.apiUIHelperProvider = apiUIHelperProvider;
    }

    /**
     * static MembersInjector creation method
     *
     * @param handlerProvider                    Handler provider
     * @param calcCommissionInteractorProvider   ICalcCommissionInteractor provider
     * @param threadPoolExecutorProvider         ThreadPoolExecutor provider
     * @param summaryRepositoryProvider          IBaseTradeRepository provider
     * @param apiUIHelperProvider                IApiUIHelper provider
     * @return A new instance of MembersInjector
     */
    public static MembersInjector<SummaryDetailsActivity.SingleSummaryFragment> create(Provider<Handler> handlerProvider,
                                                  Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
                                                  Provider<ThreadPoolExecutor> threadPoolExecutorProvider,
                                                  Provider<IBaseTradeRepository<Summary>> summaryRepositoryProvider,
                                                  Provider<IApiUIHelper> apiUIHelperProvider) {
        // Argument order mirrors the constructor exactly.
        return new SummaryDetailsActivity_SingleSummaryFragment_MembersInjector(
                handlerProvider,
                calcCommissionInteractorProvider,
                threadPoolExecutorProvider,
                summaryRepositoryProvider,
                apiUIHelperProvider);
    }

    /**
     * Injects members for This instance.
     *
     * @param instance instance to inject
     */
    @Override
    public void injectMembers(SummaryDetailsActivity.SingleSummaryFragment instance) {
        // The base steps run before the fragment's own step, from the most general injector to the
        // most specific.
        ABaseFragment_MembersInjector.injectInjection(
                instance,
                handlerProvider.get());

        ABaseSingleTradeFragment_MembersInjector.injectInjection(
                instance,
                calcCommissionInteractorProvider.get(),
                threadPoolExecutorProvider.get());

        // Every injectMembers call invokes get on all five providers again.
        injectInjection(instance,
                summaryRepositoryProvider.get(),
                apiUIHelperProvider.get());
    }

    /**
     * This method is used to invoke DI methods marked with @Inject annotations
     *
     * @param instance                   instance to inject
     * @param summaryRepository          IBaseTradeRepository
     * @param apiUIHelper                IApiUIHelper
     */
    public static void injectInjection(SummaryDetailsActivity.SingleSummaryFragment instance,
                                       IBaseTradeRepository<Summary> summaryRepository,
                                       IApiUIHelper apiUIHelper) {
        // Public static so the fragment's injection method can be fed ready values without an
        // injector instance.
        instance.injection(summaryRepository, apiUIHelper);
    }
}
