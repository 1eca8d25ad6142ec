/*
 * Connects AddStopFragment to the dependency graph as a Dagger members injector, with seven
 * providers. injectMembers hands the Handler to the base fragment's injector first. It then takes
 * one instance from each remaining provider and passes the six together to the fragment's
 * injection method. The static injectInjection accepts ready instances for callers that want to
 * skip the providers.
 */
package com.prilavan.ui.trade;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.domain.interactor.interf.IChangeOrderInteractor;
import com.prilavan.domain.interactor.interf.IDeleteOrderInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IStopOrderInteractor;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddStopFragment_MembersInjector implements MembersInjector<AddStopFragment> {
    private final Provider<Handler> handlerProvider;
    private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;
    /**
     * The stop-order interactor takes the place held by the limit-order interactor in the limit
     * injector, and there is no API UI helper provider here.
     */
    private final Provider<IStopOrderInteractor> stopOrderInteractorProvider;
    private final Provider<IChangeOrderInteractor> changeOrderInteractorProvider;
    private final Provider<IDeleteOrderInteractor> deleteOrderInteractorProvider;
    private final Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider;
    private final Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider;

    /**
     * Only stores the providers, so nothing is resolved or checked until injectMembers runs.
     */
    public AddStopFragment_MembersInjector(Provider<Handler> handlerProvider,
                                           Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
                                           Provider<IStopOrderInteractor> stopOrderInteractorProvider,
                                           Provider<IChangeOrderInteractor> changeOrderInteractorProvider,
                                           Provider<IDeleteOrderInteractor> deleteOrderInteractorProvider,
                                           Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider,
                                           Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider) {
        this.handlerProvider = handlerProvider;
        this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
        this.stopOrderInteractorProvider = stopOrderInteractorProvider;
        this.changeOrderInteractorProvider = changeOrderInteractorProvider;
        this.deleteOrderInteractorProvider = deleteOrderInteractorProvider;
        this.tradingSettingsInteractorProvider = tradingSettingsInteractorProvider;
        this.calcCommissionInteractorProvider = calcCommissionInteractorProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor, and it forwards every
     * argument unchanged.
     */
    public static MembersInjector<AddStopFragment> create(Provider<Handler> handlerProvider,
                                                          Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
                                                          Provider<IStopOrderInteractor> stopOrderInteractorProvider,
                                                          Provider<IChangeOrderInteractor> changeOrderInteractorProvider,
                                                          Provider<IDeleteOrderInteractor> deleteOrderInteractorProvider,
                                                          Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider,
                                                          Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider) {
        return new AddStopFragment_MembersInjector(handlerProvider, mpMainScreenDataInteractorProvider,
                stopOrderInteractorProvider, changeOrderInteractorProvider, deleteOrderInteractorProvider,
                tradingSettingsInteractorProvider, calcCommissionInteractorProvider);
    }

    @Override
    public void injectMembers(AddStopFragment instance) {
        // The Handler goes to ABaseFragment's injector before the subclass injection, so the base
        // state is set first. Every get() is called once for each injectMembers call.
        ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
        // Argument order here must match injectInjection below: stop, change, then delete.
        // Swapping change and delete would only compile if their types matched, so the compiler
        // catches a misordering.
        injectInjection(instance, mpMainScreenDataInteractorProvider.get(), stopOrderInteractorProvider.get(),
                changeOrderInteractorProvider.get(), deleteOrderInteractorProvider.get(), tradingSettingsInteractorProvider.get(),
                calcCommissionInteractorProvider.get());
    }

    /**
     * The parameter order must match AddStopFragment.injection. Change comes before delete here,
     * the reverse of the order in the limit-order injector.
     */
    public static void injectInjection(AddStopFragment instance, IMPMainScreenDataInteractor mpMainScreenDataInteractor,
                                       IStopOrderInteractor stopOrderInteractor,
                                       IChangeOrderInteractor changeOrderInteractor,
                                       IDeleteOrderInteractor deleteOrderInteractor,
                                       ITradingSettingsInteractor tradingSettingsInteractor,
                                       ICalcCommissionInteractor calcCommissionInteractor) {
        // Passes all six dependencies to the fragment in a single call.
        instance.injection(mpMainScreenDataInteractor, stopOrderInteractor, changeOrderInteractor,
                deleteOrderInteractor, tradingSettingsInteractor, calcCommissionInteractor);
    }
}
