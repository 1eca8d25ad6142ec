/*
 * Wires dependencies into a SummaryDetailsActivity in three steps, matching the three injection
 * methods along its type chain. The constructor, and the static create method that forwards to it,
 * only store eleven providers, and nothing is resolved until injectMembers runs. injectMembers
 * then calls get on each provider and passes the values on in three groups. The first five go to
 * the base activity injector, the next four to the base details activity injector, and the last
 * two to the activity's own injection method. The fields are grouped by that destination, so
 * argument order in the constructor, create and injectMembers must stay aligned with those groups.
 */
package com.prilavan.ui.summary.details;

import android.os.Handler;

import com.prilavan.domain.interactor.endpoints.IGetTipRanksUrlInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOfferUpdateInteractor;
import com.prilavan.domain.interactor.interf.IOpenPosCountInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.interf.ISingleSummaryInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;
import com.prilavan.ui.base.ABaseDetailsActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * SummaryDetailsActivity MembersInjector class
 */
public final class SummaryDetailsActivity_MembersInjector implements MembersInjector<SummaryDetailsActivity> {

    /**
     * The providers declared from here through logoutInteractorProvider feed
     * ABaseActivity_MembersInjector.injectInjection, in the exact order that method takes them.
     */
    private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;
    private final Provider<IApiUIHelper> apiHelperProvider;
    /**
     * Resolved separately from mpMainEventInteractorProvider2 even though both supply
     * IMPMainEventInteractor; this one is used only by the base activity step.
     */
    private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<ILogoutInteractor> logoutInteractorProvider;

    /**
     * This group of four feeds ABaseDetailsActivity_MembersInjector.injectInjection, in the order
     * declared here.
     */
    private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;
    /**
     * A second provider of the same interface type that goes only to the base details step, so
     * each step gets whatever its own provider returns.
     */
    private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2;
    private final Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider;
    private final Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider;

    /**
     * These two reach the activity through its own injection method, via the static
     * injectInjection below.
     */
    private final Provider<IOpenPosCountInteractor> openPosCountInteractorProvider;
    private final Provider<ISingleSummaryInteractor> summaryInteractorProvider;

    /**
     * SummaryDetailsActivity_MembersInjector constructor
     *
     * @param sessionStatusInteractorProvider  ISessionStatusInteractor provider
     * @param apiHelperProvider                IApiUIHelper provider
     * @param mpMainEventInteractorProvider    IMPMainEventInteractor provider
     * @param handlerProvider                  Handler provider
     * @param logoutInteractorProvider         ILogoutInteractor provider
     * @param mpMainScreenDataInteractorProvider  IMPMainScreenDataInteractor provider
     * @param mpMainEventInteractorProvider2      IMPMainEventInteractor provider 2
     * @param offerUpdateInteractorProvider       IOfferUpdateInteractor provider
     * @param getTipRanksUrlInteractorProvider    IGetTipRanksUrlInteractor provider
     * @param openPosCountInteractorProvider      IOpenPosCountInteractor provider
     * @param summaryInteractorProvider           ISingleSummaryInteractor provider
     */
    public SummaryDetailsActivity_MembersInjector(Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
                                                  Provider<IApiUIHelper> apiHelperProvider,
                                                  Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
                                                  Provider<Handler> handlerProvider,
                                                  Provider<ILogoutInteractor> logoutInteractorProvider,
                                                  Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
                                                  Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
                                                  Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
                                                  Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider,
                                                  Provider<IOpenPosCountInteractor> openPosCountInteractorProvider,
                                                  Provider<ISingleSummaryInteractor> summaryInteractorProvider) {

        // The assignments only store references, and no provider is asked for a value until
        // injectMembers runs.
        this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
        this.handlerProvider = handlerProvider;
        this.logoutInteractorProvider = logoutInteractorProvider;

        this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
        this.mpMainEventInteractorProvider2 = mpMainEventInteractorProvider2;
        this.offerUpdateInteractorProvider = offerUpdateInteractorProvider;
        this.getTipRanksUrlInteractorProvider = getTipRanksUrlInteractorProvider;

        this.openPosCountInteractorProvider = openPosCountInteractorProvider;
        this.summaryInteractorProvider = summaryInteractorProvider;
    }

    /**
     * static MembersInjector creation method
     *
     * @param sessionStatusInteractorProvider  ISessionStatusInteractor provider
     * @param apiHelperProvider                IApiUIHelper provider
     * @param mpMainEventInteractorProvider    IMPMainEventInteractor provider
     * @param handlerProvider                  Handler provider
     * @param logoutInteractorProvider         ILogoutInteractor provider
     * @param mpMainScreenDataInteractorProvider  IMPMainScreenDataInteractor provider
     * @param mpMainEventInteractorProvider2      IMPMainEventInteractor provider 2
     * @param offerUpdateInteractorProvider       IOfferUpdateInteractor provider
     * @param getTipRanksUrlInteractorProvider    IGetTipRanksUrlInteractor provider
     * @param openPosCountInteractorProvider      IOpenPosCountInteractor provider
     * @param summaryInteractorProvider           ISingleSummaryInteractor provider
     * @return A new instance of MembersInjector
     */
    public static MembersInjector<SummaryDetailsActivity> create(
            Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
            Provider<IApiUIHelper> apiHelperProvider,
            Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
            Provider<Handler> handlerProvider,
            Provider<ILogoutInteractor> logoutInteractorProvider,
            Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
            Provider<IMPMainEventInteractor> mpMainEventInteractorProvider2,
            Provider<IOfferUpdateInteractor> offerUpdateInteractorProvider,
            Provider<IGetTipRanksUrlInteractor> getTipRanksUrlInteractorProvider,
            Provider<IOpenPosCountInteractor> openPosCountInteractorProvider,
            Provider<ISingleSummaryInteractor> summaryInteractorProvider) {
        // Takes the same arguments in the same order as the constructor; swapping the two
        // IMPMainEventInteractor providers would still compile but route them to the opposite base
        // steps.
        return new SummaryDetailsActivity_MembersInjector(
                sessionStatusInteractorProvider,
                apiHelperProvider,
                mpMainEventInteractorProvider,
                handlerProvider,
                logoutInteractorProvider,
                mpMainScreenDataInteractorProvider,
                mpMainEventInteractorProvider2,
                offerUpdateInteractorProvider,
                getTipRanksUrlInteractorProvider,
                openPosCountInteractorProvider,
                summaryInteractorProvider);
    }

    /**
     * Injects members for This instance.
     *
     * @param instance instance to inject
     */
    @Override
    public void injectMembers(SummaryDetailsActivity instance) {
        // The base activity step runs first, so the base injection methods have received their
        // values before the activity's own injection method is called.
        ABaseActivity_MembersInjector.injectInjection(
                instance,
                sessionStatusInteractorProvider.get(),
                apiHelperProvider.get(),
                mpMainEventInteractorProvider.get(),
                handlerProvider.get(),
                logoutInteractorProvider.get());

        // Each get call happens inside injectMembers, so injecting two activity instances asks
        // every provider for a value twice.
        ABaseDetailsActivity_MembersInjector.injectInjection(
                instance,
                mpMainScreenDataInteractorProvider.get(),
                mpMainEventInteractorProvider2.get(),
                offerUpdateInteractorProvider.get(),
                getTipRanksUrlInteractorProvider.get());

        // Goes through the static helper rather than calling instance.injection directly, the same
        // entry point this method uses for both base injectors.
        injectInjection(
                instance,
                openPosCountInteractorProvider.get(),
                summaryInteractorProvider.get());
    }

    /**
     * This method is used to invoke DI methods marked with @Inject annotations
     *
     * @param instance                   instance to inject
     * @param openPosCountInteractor     IOpenPosCountInteractor
     * @param summaryInteractor          ISingleSummaryInteractor
     */
    public static void injectInjection(SummaryDetailsActivity instance,
                                       IOpenPosCountInteractor openPosCountInteractor,
                                       ISingleSummaryInteractor summaryInteractor) {
        // Static and public so it can be called with ready values without creating this injector;
        // it passes both values straight to the activity's injection method in parameter order.
        instance.injection(openPosCountInteractor, summaryInteractor);
    }
}
