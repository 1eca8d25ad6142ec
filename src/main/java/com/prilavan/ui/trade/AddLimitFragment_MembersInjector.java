/*
 * Connects AddLimitFragment to the dependency graph as a Dagger members injector. Eight providers
 * are stored at construction, and nothing is resolved until injectMembers runs. That method first
 * gives a Handler to the base fragment's injector. It then takes one instance from each of the
 * other seven providers and passes them together to the fragment's injection method. The static
 * injectInjection lets a caller hand in ready instances directly and skip the providers.
 */
package com.prilavan.ui.trade;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.ICalcCommissionInteractor;
import com.prilavan.domain.interactor.interf.IChangeOrderInteractor;
import com.prilavan.domain.interactor.interf.IDeleteOrderInteractor;
import com.prilavan.domain.interactor.interf.ILimitOrderInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ITradingSettingsInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddLimitFragment_MembersInjector implements MembersInjector<AddLimitFragment> {
    /**
     * Supplies the Handler that goes to the ABaseFragment part of the fragment rather than to
     * AddLimitFragment's own injection method.
     */
    private final Provider<Handler> handlerProvider;
    private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;
    private final Provider<IDeleteOrderInteractor> deleteOrderInteractorProvider;
    private final Provider<IChangeOrderInteractor> changeOrderInteractorProvider;
    private final Provider<ILimitOrderInteractor> limitOrderInteractorProvider;
    private final Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider;
    private final Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider;
    private final Provider<IApiUIHelper> apiUIHelperProvider;

    /**
     * Stores the providers as given without calling get(), so no dependency is created or checked
     * for null until injectMembers runs.
     */
    public AddLimitFragment_MembersInjector(Provider<Handler> handlerProvider,
                                            Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
                                            Provider<IDeleteOrderInteractor> deleteOrderInteractorProvider,
                                            Provider<IChangeOrderInteractor> changeOrderInteractorProvider,
                                            Provider<ILimitOrderInteractor> limitOrderInteractorProvider,
                                            Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider,
                                            Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
                                            Provider<IApiUIHelper> apiUIHelperProvider) {
        this.handlerProvider = handlerProvider;
        this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
        this.deleteOrderInteractorProvider = deleteOrderInteractorProvider;
        this.changeOrderInteractorProvider = changeOrderInteractorProvider;
        this.limitOrderInteractorProvider = limitOrderInteractorProvider;
        this.tradingSettingsInteractorProvider = tradingSettingsInteractorProvider;
        this.calcCommissionInteractorProvider = calcCommissionInteractorProvider;
        this.apiUIHelperProvider = apiUIHelperProvider;
    }

    /**
     * Static factory that only forwards to the constructor. The argument order is the same, so an
     * added dependency must be inserted at the same position in both parameter lists.
     */
    public static MembersInjector<AddLimitFragment> create(Provider<Handler> handlerProvider,
                                                           Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
                                                           Provider<IDeleteOrderInteractor> deleteOrderInteractorProvider,
                                                           Provider<IChangeOrderInteractor> changeOrderInteractorProvider,
                                                           Provider<ILimitOrderInteractor> limitOrderInteractorProvider,
                                                           Provider<ITradingSettingsInteractor> tradingSettingsInteractorProvider,
                                                           Provider<ICalcCommissionInteractor> calcCommissionInteractorProvider,
                                                           Provider<IApiUIHelper> apiUIHelperProvider) {
        return new AddLimitFragment_MembersInjector(handlerProvider, mpMainScreenDataInteractorProvider,
                deleteOrderInteractorProvider, changeOrderInteractorProvider, limitOrderInteractorProvider, tradingSettingsInteractorProvider,
                calcCommissionInteractorProvider, apiUIHelperProvider);
    }

    @Override
    public void injectMembers(AddLimitFragment instance) {
        // Base-class injection comes first, so the Handler is already in place when the subclass's
        // injection method runs. Each provider's get() is called once per injectMembers call, and
        // whether the same instance is reused across fragments depends on how each provider is
        // scoped.
        ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());
        injectInjection(instance, mpMainScreenDataInteractorProvider.get(), deleteOrderInteractorProvider.get(),
                changeOrderInteractorProvider.get(), limitOrderInteractorProvider.get(), tradingSettingsInteractorProvider.get(),
                calcCommissionInteractorProvider.get(), apiUIHelperProvider.get());
    }

    /**
     * The order of the parameters must match AddLimitFragment.injection exactly. Here the
     * delete-order interactor comes before the change-order one, which is the reverse of the
     * stop-order injector.
     */
    public static void injectInjection(AddLimitFragment instance, IMPMainScreenDataInteractor mpMainScreenDataInteractor, IDeleteOrderInteractor deleteOrderInteractor,
                                       IChangeOrderInteractor changeOrderInteractor, ILimitOrderInteractor limitOrderInteractor,
                                       ITradingSettingsInteractor tradingSettingsInteractor, ICalcCommissionInteractor calcCommissionInteractor,
                                       IApiUIHelper apiUIHelper) {
        // All seven dependencies arrive in one call rather than through separate field setters, so
        // the fragment receives them together.
        instance.injection(mpMainScreenDataInteractor, deleteOrderInteractor, changeOrderInteractor, limitOrderInteractor,
                tradingSettingsInteractor, calcCommissionInteractor, apiUIHelper);
    }
}
