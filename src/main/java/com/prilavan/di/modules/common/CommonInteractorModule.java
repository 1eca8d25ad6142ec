/*
 * Tells Dagger which concrete class to build whenever code asks for one of the interactor
 * interfaces, with one abstract @Binds method per interface. The trade interactor bindings come in
 * through the included module. Dagger keys each binding only on the return type and the parameter
 * type, so method names and the grouping comments have no effect on the graph. None of these
 * bindings carries a scope annotation, so whether an injected instance is shared depends only on
 * the concrete class's own binding. Each concrete class needs its own binding, such as an @Inject
 * constructor, for the graph to compile.
 */
package com.prilavan.di.modules.common;

import com.prilavan.domain.interactor.AddAlertInteractor;
import com.prilavan.domain.interactor.AddDbOffersInteractor;
import com.prilavan.domain.interactor.ArticlesInteractor;
import com.prilavan.domain.interactor.CalendarInteractor;
import com.prilavan.domain.interactor.DeleteAlertInteractor;
import com.prilavan.domain.interactor.DemoRegisterInteractor;
import com.prilavan.domain.interactor.GetCachedOffersInteractor;
import com.prilavan.domain.interactor.GetDbOffersInteractor;
import com.prilavan.domain.interactor.GetPdfInteractor;
import com.prilavan.domain.interactor.ListAlertsInteractor;
import com.prilavan.domain.interactor.ToggleAlertInteractor;
import com.prilavan.domain.interactor.db.LoadCategoriesInteractor;
import com.prilavan.domain.interactor.endpoints.GetEndpointsTokenInteractor;
import com.prilavan.domain.interactor.endpoints.GetTipRanksUrlInteractor;
import com.prilavan.domain.interactor.endpoints.IGetEndpointsTokenInteractor;
import com.prilavan.domain.interactor.endpoints.IGetTipRanksUrlInteractor;
import com.prilavan.domain.interactor.impl.AccountInteractor;
import com.prilavan.domain.interactor.impl.BindTokenInteractor;
import com.prilavan.domain.interactor.impl.CalcCommissionInteractor;
import com.prilavan.domain.interactor.impl.CancelLoginInteractor;
import com.prilavan.domain.interactor.impl.ChangeOfferInteractor;
import com.prilavan.domain.interactor.impl.ChangePushLanguageInteractor;
import com.prilavan.domain.interactor.impl.CheckConnectionInteractor;
import com.prilavan.domain.interactor.impl.CheckVersionInteractor;
import com.prilavan.domain.interactor.impl.GetADIDInteractor;
import com.prilavan.domain.interactor.impl.GetCategoriesAndSymbolsInteractor;
import com.prilavan.domain.interactor.impl.GetCountryMappingsInteractor;
import com.prilavan.domain.interactor.impl.GetDataFromIndicatorAfterLoadMoreHistoricalData;
import com.prilavan.domain.interactor.impl.GetDataFromIndicatorInteractor;
import com.prilavan.domain.interactor.impl.GetLocationInteractor;
import com.prilavan.domain.interactor.impl.GetOfferDetailsInteractor;
import com.prilavan.domain.interactor.impl.GetOfferListInteractor;
import com.prilavan.domain.interactor.impl.GetSubbedInstrumentsInteractor;
import com.prilavan.domain.interactor.impl.GetSubscriptionsInteractor;
import com.prilavan.domain.interactor.impl.GetTopicsInteractor;
import com.prilavan.domain.interactor.impl.GetUrlInteractor;
import com.prilavan.domain.interactor.impl.HasAskPriceInteractor;
import com.prilavan.domain.interactor.impl.HistoricDataInteractor;
import com.prilavan.domain.interactor.impl.LoadIndicatorsInteractor;
import com.prilavan.domain.interactor.impl.LoadMoreIndicatorDataInteractor;
import com.prilavan.domain.interactor.impl.LoadOffersInteractor;
import com.prilavan.domain.interactor.impl.LoginInteractor;
import com.prilavan.domain.interactor.impl.LogoutInteractor;
import com.prilavan.domain.interactor.impl.LowHighHistoryInteractor;
import com.prilavan.domain.interactor.impl.MPDemoEventInteractor;
import com.prilavan.domain.interactor.impl.MPMainEventInteractor;
import com.prilavan.domain.interactor.impl.MPMainScreenDataInteractor;
import com.prilavan.domain.interactor.impl.MPSimpleScreenDataInteractor;
import com.prilavan.domain.interactor.impl.OfferUpdateInteractor;
import com.prilavan.domain.interactor.impl.OptiMoveInteractor;
import com.prilavan.domain.interactor.impl.PostSubscriptionInteractor;
import com.prilavan.domain.interactor.impl.PushyTokenInteractor;
import com.prilavan.domain.interactor.impl.RemoveOfferUpdateInteractor;
import com.prilavan.domain.interactor.impl.RemoveSubscriptionsInteractor;
import com.prilavan.domain.interactor.impl.ReportsInteractor;
import com.prilavan.domain.interactor.impl.RunIndicatorInteractor;
import com.prilavan.domain.interactor.impl.SessionStatusInteractor;
import com.prilavan.domain.interactor.impl.StopAllActiveIndicatorsInteractor;
import com.prilavan.domain.interactor.impl.SubscriptionsInteractor;
import com.prilavan.domain.interactor.impl.TestConnectionInteractor;
import com.prilavan.domain.interactor.impl.TokenLoginInteractor;
import com.prilavan.domain.interactor.impl.UpdateCategoriesInteractor;
import com.prilavan.domain.interactor.impl.UpdateIndicatorInteractor;
import com.prilavan.domain.interactor.interf.IAccountInteractor;
import com.prilavan.domain.interactor.interf.IAddAlertInteractor;
import com.prilavan.domain.interactor.interf.IAddDbOffersInteractor;
import com.prilavan.domain.interactor.interf.IArticlesInteractor;
import com.prilavan.domain.interactor.interf.IBindTokenInteractor;
import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.domain.interactor.interf.ICalendarInteractor;
import com.prilavan.domain.interactor.interf.ICancelLoginInteractor;
import com.prilavan.domain.interactor.interf.IChangeOfferInteractor;
import com.prilavan.domain.interactor.interf.IChangePushLanguageInteractor;
import com.prilavan.domain.interactor.interf.ICheckConnectionInteractor;
import com.prilavan.domain.interactor.interf.ICheckVersionInteractor;
import com.prilavan.domain.interactor.interf.IDeleteAlertInteractor;
import com.prilavan.domain.interactor.interf.IDemoRegisterInteractor;
import com.prilavan.domain.interactor.interf.IGetADIDInteractor;
import com.prilavan.domain.interactor.interf.IGetCachedOffersInteractor;
import com.prilavan.domain.interactor.interf.IGetCategoriesAndSymbolsInteractor;
import com.prilavan.domain.interactor.interf.IGetCountryMappingsInteractor;
import com.prilavan.domain.interactor.interf.IGetDataFromIndicatorAfterLoadMoreHistoricalData;
import com.prilavan.domain.interactor.interf.IGetDataFromIndicatorInteractor;
import com.prilavan.domain.interactor.interf.IGetDbOffersInteractor;
import com.prilavan.domain.interactor.interf.IGetLocationInteractor;
import com.prilavan.domain.interactor.interf.IGetOfferDetailsInteractor;
import com.prilavan.domain.interactor.interf.IGetOfferListInteractor;
import com.prilavan.domain.interactor.interf.IGetPdfInteractor;
import com.prilavan.domain.interactor.interf.IGetSubbedInstrumentsInteractor;
import com.prilavan.domain.interactor.interf.IGetSubscriptionsInteractor;
import com.prilavan.domain.interactor.interf.IGetTopicsInteractor;
import com.prilavan.domain.interactor.interf.IGetUrlInteractor;
import com.prilavan.domain.interactor.interf.IHasAskPriceInteractor;
import com.prilavan.domain.interactor.interf.IHistoricDataInteractor;
import com.prilavan.domain.interactor.interf.IListAlertsInteractor;
import com.prilavan.domain.interactor.interf.ILoadCategoriesInteractor;
import com.prilavan.domain.interactor.interf.ILoadIndicatorsInteractor;
import com.prilavan.domain.interactor.interf.ILoadMoreIndicatorDataInteractor;
import com.prilavan.domain.interactor.interf.ILoadOffersInteractor;
import com.prilavan.domain.interactor.interf.ILoginInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.ILowHighHistoryInteractor;
import com.prilavan.domain.interactor.interf.IMPDemoEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IMPSimpleScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOfferUpdateInteractor;
import com.prilavan.domain.interactor.interf.IOptiMoveInteractor;
import com.prilavan.domain.interactor.interf.IPostSubscriptionInteractor;
import com.prilavan.domain.interactor.interf.IPushyTokenInteractor;
import com.prilavan.domain.interactor.interf.IRemoveOfferUpdateInteractor;
import com.prilavan.domain.interactor.interf.IRemoveSubscriptionsInteractor;
import com.prilavan.domain.interactor.interf.IReportsInteractor;
import com.prilavan.domain.interactor.interf.IRunIndicatorInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.interf.IStopAllActiveIndicatorsInteractor;
import com.prilavan.domain.interactor.interf.ISubscriptionsInteractor;
import com.prilavan.domain.interactor.interf.ITestConnectionInteractor;
import com.prilavan.domain.interactor.interf.IToggleAlertInteractor;
import com.prilavan.domain.interactor.interf.ITokenLoginInteractor;
import com.prilavan.domain.interactor.interf.IUpdateCategoriesInteractor;
import com.prilavan.domain.interactor.interf.IUpdateIndicatorInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentIdentifyInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentLogInteractor;
import com.prilavan.domain.interactor.tracking.SegmentIdentifyInteractor;
import com.prilavan.domain.interactor.tracking.SegmentLogInteractor;

import dagger.Binds;
import dagger.Module;

@Module(includes = {CommonTradeInteractorModule.class})
public interface CommonInteractorModule {

    // The parameter type must be assignable to the return type. Dagger checks this when it
    // generates the component, so binding an unrelated class fails the build instead of failing at
    // runtime.
    @Binds
    IGetDbOffersInteractor bindDbOffersInteractor(GetDbOffersInteractor getDbOffersInteractor);

    // The implementation comes from the db subpackage while its interface comes from interf. Only
    // the imported types matter, so moving either class means updating its import, not this
    // method.
    @Binds
    ILoadCategoriesInteractor bindsLoadCategoriesInteractor(LoadCategoriesInteractor loadCategoriesInteractor);

    // IGetDbOffersInteractor and IAddDbOffersInteractor are distinct keys, so injecting one never
    // yields the other, even though both sit at the top of the module.
    @Binds
    IAddDbOffersInteractor bindAddOffersInteractor(AddDbOffersInteractor addDbOffersInteractor);

    /*offer list*/

    @Binds
    IGetOfferListInteractor bindsNewGetOffersInteractor(GetOfferListInteractor newGetOffersInteractor);

    // A @Binds method does not create an object itself; it forwards to ChangeOfferInteractor's own
    // binding, so that class's constructor dependencies are resolved from the same graph.
    @Binds
    IChangeOfferInteractor bindsChangeOfferInteractor(ChangeOfferInteractor changeOfferInteractor);

    // This binding is unscoped, so two classes that inject ILoadOffersInteractor receive separate
    // instances unless LoadOffersInteractor is scoped itself; any state kept inside it is then not
    // shared between them.
    @Binds
    ILoadOffersInteractor bindsLoadOffersInteractor(LoadOffersInteractor loadOffersInteractor);

    @Binds
    IOfferUpdateInteractor bindsOfferUpdateInteractor(OfferUpdateInteractor offerUpdateInteractor);

    // OfferUpdateInteractor and RemoveOfferUpdateInteractor are bound independently, so replacing
    // one implementation, for example in a test module, leaves the other binding untouched.
    @Binds
    IRemoveOfferUpdateInteractor bindsRemoveOfferUpdateInteractor(RemoveOfferUpdateInteractor removeOfferUpdateInteractor);

    /*offer details*/

    @Binds
    IGetOfferDetailsInteractor bindsOfferDetailsInteractor(GetOfferDetailsInteractor offerDetailsInteractor);

    // This binding sits under the offer details grouping, but nothing ties it to that binding; any
    // class in the graph can inject ISessionStatusInteractor.
    @Binds
    ISessionStatusInteractor bindsSessionStatusInteractor(SessionStatusInteractor sessionStatusInteractor);

    /*       history        */

    @Binds
    IHistoricDataInteractor bindsHistoricDataInteractor(HistoricDataInteractor historicDataInteractor);

    @Binds
    ILowHighHistoryInteractor bindsLowHighHistoryInteractor(LowHighHistoryInteractor lowHighHistoryInteractor);

    /*         account     */

    @Binds
    IAccountInteractor bindsAccountInteractor(AccountInteractor accountInteractor);

    // The method name and the implementation name differ by one letter; Dagger reads neither, so
    // renaming the method is safe while changing its return type changes which key is bound.
    @Binds
    ICalcCommissionInteractor bindsCalcCommissionsInteractor(CalcCommissionInteractor calcCommissionInteractor);

    // This binding is unscoped like the rest, so each injection point may receive its own
    // HasAskPriceInteractor.
    @Binds
    IHasAskPriceInteractor bindHasAskPriceInteractor(HasAskPriceInteractor hasAskPriceInteractor);

    @Binds
    IGetUrlInteractor bindsGetUrlInteractor(GetUrlInteractor getUrlInteractor);

    // The endpoints interfaces and classes come from their own subpackage rather than interf and
    // impl, so their imports differ from the neighbouring bindings; the binding rule is the same.
    @Binds
    IGetEndpointsTokenInteractor bindGetEndpointTokenInteractor(GetEndpointsTokenInteractor getEndpointsTokenInteractor);

    @Binds
    IGetTipRanksUrlInteractor bindGetTipRanksUrlInteractor(GetTipRanksUrlInteractor getTipRanksUrlInteractor);

    @Binds
    ICalendarInteractor bindCalendarInteractor(CalendarInteractor calendarInteractor);

    @Binds
    IArticlesInteractor bindArticlesInteractor(ArticlesInteractor articlesInteractor);

    /*             alerts      */

    @Binds
    IListAlertsInteractor bindListAlertsInteractor(ListAlertsInteractor listAlertsInteractor);

    // Listing, adding, deleting and toggling alerts are four separate keys. Removing one of these
    // methods breaks the build only in components where some class injects that interface.
    @Binds
    IDeleteAlertInteractor bindDeleteAlertInteractor(DeleteAlertInteractor deleteAlertInteractor);

    @Binds
    IAddAlertInteractor bindAddAlertInteractor(AddAlertInteractor addAlertInteractor);

    @Binds
    IToggleAlertInteractor bindToggleAlertInteractor(ToggleAlertInteractor toggleAlertInteractor);

    /*    login           */

    @Binds
    ILoginInteractor bindsLoginInteractor(LoginInteractor loginInteractor);

    @Binds
    IDemoRegisterInteractor bindsDemoRegisterInteractor(DemoRegisterInteractor demoRegisterInteractor);

    @Binds
    ICheckConnectionInteractor bindsCheckConnectionInteractor(CheckConnectionInteractor checkConnectionInteractor);

    // Connection checking, version checking and connection testing are three separate interfaces,
    // each bound to its own class, so none of them can stand in for another through this module.
    @Binds
    ICheckVersionInteractor bindsCheckVersionInteractor(CheckVersionInteractor checkVersionInteractor);

    @Binds
    ITestConnectionInteractor bindsTestConnectionInteractor(TestConnectionInteractor testConnectionInteractor);

    // ILoginInteractor and ITokenLoginInteractor are available side by side; which one runs is
    // decided by the class that injects it.
    @Binds
    ITokenLoginInteractor bindsTokenLoginInteractor(TokenLoginInteractor tokenLoginInteractor);

    @Binds
    IBindTokenInteractor bindsBindTokenInteractor(BindTokenInteractor bindTokenInteractor);

    @Binds
    ILogoutInteractor bindsLogoutInteractor(LogoutInteractor logoutInteractor);

    @Binds
    ICancelLoginInteractor bindsCancelLoginInteractor(CancelLoginInteractor cancelLoginInteractor);

    /**
     * push
     */
    @Binds
    IPushyTokenInteractor bindsPushyTokenInteractor(PushyTokenInteractor pushyTokenInteractor);

    @Binds
    IChangePushLanguageInteractor bindsChangePushLanguageInteractor(ChangePushLanguageInteractor changePushLanguageInteractor);

    /**
     * subscriptions
     */
    @Binds
    IGetSubscriptionsInteractor bindsGetSubscriptionsInteractor(GetSubscriptionsInteractor getSubscriptionsInteractor);

    @Binds
    IGetSubbedInstrumentsInteractor bindsGetSubbedInstrumentsInteractor(GetSubbedInstrumentsInteractor getSubbedInstrumentsInteractor);

    // The push and subscriptions groupings are only organisational; Dagger resolves
    // IGetTopicsInteractor the same way wherever the method is placed.
    @Binds
    IGetTopicsInteractor bindsGetTopicsInteractor(GetTopicsInteractor getTopicsInteractor);

    // The indicator data binding is grouped under subscriptions only by the comment above it; its
    // position in the interface is irrelevant to Dagger.
    @Binds
    IGetDataFromIndicatorInteractor bindsGetDataFromIndicatorInteractor(GetDataFromIndicatorInteractor getDataFromIndicatorInteractor);

    // Neither this interface nor its implementation ends in Interactor, yet it is bound the same
    // way; the long parameter name is only a name.
    @Binds
    IGetDataFromIndicatorAfterLoadMoreHistoricalData bindsIGetDataFromIndicatorAfterLoadMoreHistoricalData(GetDataFromIndicatorAfterLoadMoreHistoricalData getDataFromIndicatorAfterLoadMoreHistoricalDataInteractor);

    @Binds
    IPostSubscriptionInteractor bindsPostSubscriptionInteractor(PostSubscriptionInteractor postSubscriptionInteractor);

    @Binds
    ISubscriptionsInteractor bindsSubscriptionsInteractor(SubscriptionsInteractor subscriptionsInteractor);

    @Binds
    IRemoveSubscriptionsInteractor bindsRemoveSubscriptionsInteractor(RemoveSubscriptionsInteractor removeSubscriptionsInteractor);

    /**
     * reports
     */

    @Binds
    IReportsInteractor bindsReportsInteractor(ReportsInteractor reportsInteractor);

    /**
     * location
     */

    @Binds
    IGetLocationInteractor bindsGetLocationInteractor(GetLocationInteractor getLocationInteractor);

    /**
     * Segment
     */

    @Binds
    ISegmentIdentifyInteractor bindSegmentIdentifyInteractor(SegmentIdentifyInteractor identifyInteractor);

    // The identify and log tracking interactors come from the tracking subpackage and are bound as
    // two separate keys.
    @Binds
    ISegmentLogInteractor bindSegmentLogInteractor(SegmentLogInteractor logInteractor);

    // GetADIDInteractor is bound under the Segment grouping but is imported from impl, not
    // tracking; the grouping carries no meaning for Dagger.
    @Binds
    IGetADIDInteractor bindsGetADIDInteractor(GetADIDInteractor getADIDInteractor);

    /**
     * OptiMove
     */
    @Binds
    IOptiMoveInteractor bindsOptiMoveInteractor(OptiMoveInteractor optiMoveInteractor);
    /***
     * Download
     */
    @Binds
    IGetPdfInteractor bindPdfInteractor(GetPdfInteractor getPdfInteractor);

    /**
     * MP events and screen data
     */
    @Binds
    IMPDemoEventInteractor bindsMPDemoEventInteractor(MPDemoEventInteractor mPDemoEventInteractor);

    @Binds
    IMPMainEventInteractor bindsMPMainEventInteractor(MPMainEventInteractor mPMainEventInteractor);

    // The four MP bindings are independent, so a class that injects the main screen data interface
    // does not also get the main event one.
    @Binds
    IMPMainScreenDataInteractor bindsMPMainScreenDataInteractor(MPMainScreenDataInteractor mPMainScreenDataInteractor);

    @Binds
    IMPSimpleScreenDataInteractor bindsMPSimpleScreenDataInteractor(MPSimpleScreenDataInteractor mPSimpleScreenDataInteractor);

    // The indicator bindings from here on follow the MP comment, which describes none of them;
    // they are ordinary unscoped bindings like the rest.
    @Binds
    ILoadIndicatorsInteractor bindsLoadIndicatorsInteractor(LoadIndicatorsInteractor loadIndicatorsInteractor);

    @Binds
    IRunIndicatorInteractor bindsRunIndicatorInteractor(RunIndicatorInteractor runIndicatorInteractor);

    @Binds
    IUpdateIndicatorInteractor bindsUpdateIndicatorInteractor(UpdateIndicatorInteractor updateIndicatorInteractor);

    @Binds
    ILoadMoreIndicatorDataInteractor bindsLoadMoreIndicatorInteractor(LoadMoreIndicatorDataInteractor loadMoreIndicatorDataInteractor);

    // Because this binding is unscoped, a fresh StopAllActiveIndicatorsInteractor may be made per
    // injection unless its class is scoped, so state about active indicators is not shared through
    // this binding alone.
    @Binds
    IStopAllActiveIndicatorsInteractor bindsStopAllActiveIndicatorsInteractor(StopAllActiveIndicatorsInteractor stopAllActiveIndicatorsInteractor);


    @Binds
    IUpdateCategoriesInteractor bindsUpdateCategoriesInteractor(UpdateCategoriesInteractor updateCategoriesInteractor);

    // IUpdateCategoriesInteractor and IGetCategoriesAndSymbolsInteractor are separate keys, while
    // ILoadCategoriesInteractor near the top is a third one; each resolves to its own class.
    @Binds
    IGetCategoriesAndSymbolsInteractor bindsGetCategoriesAndSymbolsInteractor(GetCategoriesAndSymbolsInteractor getCategoriesAndSymbolsInteractor);

    @Binds
    IGetCountryMappingsInteractor bindsGetCountryMappingsInteractor(GetCountryMappingsInteractor getCountryMappingsInteractor);

    // Adding an interactor means importing its interface and implementation and adding one
    // abstract @Binds method like this one, with the implementation constructible by Dagger.
    @Binds
    IGetCachedOffersInteractor bindsGetCachedOffersInteractor(GetCachedOffersInteractor getCachedOffersInteractor);
}
