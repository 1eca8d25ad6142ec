/*
 * Injects an OpenPositionsFragment with Dagger. The Handler goes to the base fragment's injector,
 * and the two interactors and the UI helper go to the fragment's own injection method. Each
 * provider's get is called once per injectMembers call, so the providers decide whether instances
 * are shared.
 */
package com.prilavan.ui.open_positions;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IOpenPosInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenPositionsFragment_MembersInjector implements MembersInjector<OpenPositionsFragment> {

    private final Provider<Handler> handlerProvider;
    private final Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider;
    private final Provider<IOpenPosInteractor> openPosInteractorProvider ;
    private final Provider<IApiUIHelper> apiUIHelperProvider;

    public OpenPositionsFragment_MembersInjector(Provider<Handler> handlerProvider,
                                                 Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
                                                 Provider<IOpenPosInteractor> openPosInteractorProvider,
                                                 Provider<IApiUIHelper> apiUIHelperProvider){
        // Providers are only stored here; instances are obtained only when injectMembers runs.
        this.handlerProvider = handlerProvider;
        this.mpMainScreenDataInteractorProvider = mpMainScreenDataInteractorProvider;
        this.openPosInteractorProvider = openPosInteractorProvider;
        this.apiUIHelperProvider =  apiUIHelperProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the same four providers in the same
     * order.
     */
    public static MembersInjector<OpenPositionsFragment> create(Provider<Handler> handlerProvider,
             Provider<IMPMainScreenDataInteractor> mpMainScreenDataInteractorProvider,
             Provider<IOpenPosInteractor> openPosInteractorProvider,
             Provider<IApiUIHelper> apiUIHelperProvider){
        return new OpenPositionsFragment_MembersInjector(handlerProvider,
                mpMainScreenDataInteractorProvider, openPosInteractorProvider,
                apiUIHelperProvider);
    }

    @Override
    public void injectMembers(OpenPositionsFragment instance) {

        // Base fragment fields are set before the fragment's own injection method runs.
        ABaseFragment_MembersInjector.injectInjection(instance, handlerProvider.get());

        injectInjection(instance, mpMainScreenDataInteractorProvider.get(),
                openPosInteractorProvider.get(),
                apiUIHelperProvider.get());
    }

    /**
     * Delegates to the fragment's package-private injection method, which this class can reach
     * because it is in the same package.
     */
    public static void injectInjection(OpenPositionsFragment openPositionsFragment,
                                       IMPMainScreenDataInteractor mpMainScreenDataInteractor,
                                       IOpenPosInteractor openPosInteractor,
                                       IApiUIHelper apiUIHelper){
        openPositionsFragment.injection(mpMainScreenDataInteractor, openPosInteractor, apiUIHelper);
    }

}
