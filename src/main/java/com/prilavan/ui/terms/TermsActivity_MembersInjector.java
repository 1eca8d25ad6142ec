/*
 * Wires dependencies into a TermsActivity in two steps. The constructor and the create factory
 * only store nine providers. injectMembers resolves the first five and passes them to
 * ABaseActivity_MembersInjector. It then resolves the last four and passes them, through the
 * static injectInjection, to the activity's own injection method. The field groups mirror that
 * split, and argument order everywhere must match TermsActivity.injection: the ADID interactor,
 * location interactor, files utility and identify interactor, in that order.
 */
package com.prilavan.ui.terms;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IGetADIDInteractor;
import com.prilavan.domain.interactor.interf.IGetLocationInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentIdentifyInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;
import com.prilavan.util.abstraction.IFilesUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * TermsActivity MembersInjector class
 */
public final class TermsActivity_MembersInjector implements MembersInjector<TermsActivity> {

    /**
     * The same five base providers, in the same order, that the summary details injector passes to
     * the base activity step.
     */
    private final Provider<ISessionStatusInteractor> sessionStatusInteractorProvider;
    private final Provider<IApiUIHelper> apiHelperProvider;
    private final Provider<IMPMainEventInteractor> mpMainEventInteractorProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<ILogoutInteractor> logoutInteractorProvider;

    /**
     * These four end up in TermsActivity's private fields through its injection method.
     */
    private final Provider<IGetADIDInteractor> getADIDInteractorProvider;
    private final Provider<IGetLocationInteractor> locationInteractorProvider;
    /**
     * Supplies the object that TermsActivity uses to read the eula.txt text.
     */
    private final Provider<IFilesUtils> filesUtilsProvider;
    /**
     * TermsActivity uses its value to pass the AFID to the identify call.
     */
    private final Provider<ISegmentIdentifyInteractor> segmentIdentifyInteractorProvider;

    /**
     * TermsActivity_MembersInjector constructor
     *
     * @param sessionStatusInteractorProvider  ISessionStatusInteractor provider
     * @param apiHelperProvider                IApiUIHelper provider
     * @param mpMainEventInteractorProvider    IMPMainEventInteractor provider
     * @param handlerProvider                  Handler provider
     * @param logoutInteractorProvider         ILogoutInteractor provider
     * @param getADIDInteractorProvider        IGetADIDInteractor provider
     * @param locationInteractorProvider       IGetLocationInteractor provider
     * @param filesUtilsProvider               IFilesUtils provider
     * @param segmentIdentifyInteractorProvider ISegmentIdentifyInteractor provider
     */
    public TermsActivity_MembersInjector(Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
                                         Provider<IApiUIHelper> apiHelperProvider,
                                         Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
                                         Provider<Handler> handlerProvider,
                                         Provider<ILogoutInteractor> logoutInteractorProvider,
                                         Provider<IGetADIDInteractor> getADIDInteractorProvider,
                                         Provider<IGetLocationInteractor> locationInteractorProvider,
                                         Provider<IFilesUtils> filesUtilsProvider,
                                         Provider<ISegmentIdentifyInteractor> segmentIdentifyInteractorProvider) {

        // No provider is asked for a value here; all resolution waits for injectMembers.
        this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
        this.apiHelperProvider = apiHelperProvider;
        this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
        this.handlerProvider = handlerProvider;
        this.logoutInteractorProvider = logoutInteractorProvider;

        // These two providers have different types, so mixing them up would not compile, unlike
        // two providers of one type.
        this.getADIDInteractorProvider = getADIDInteractorProvider;
        this.locationInteractorProvider = locationInteractorProvider;
        this.filesUtilsProvider = filesUtilsProvider;
        this.segmentIdentifyInteractorProvider = segmentIdentifyInteractorProvider;
    }

    /**
     * static MembersInjector creation method
     *
     * @param sessionStatusInteractorProvider  ISessionStatusInteractor provider
     * @param apiHelperProvider                IApiUIHelper provider
     * @param mpMainEventInteractorProvider    IMPMainEventInteractor provider
     * @param handlerProvider                  Handler provider
     * @param logoutInteractorProvider         ILogoutInteractor provider
     * @param getADIDInteractorProvider        IGetADIDInteractor provider
     * @param locationInteractorProvider       IGetLocationInteractor provider
     * @param filesUtilsProvider               IFilesUtils provider
     * @param segmentIdentifyInteractorProvider ISegmentIdentifyInteractor provider
     * @return A new instance of MembersInjector
     */
    public static MembersInjector<TermsActivity> create(
            Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
            Provider<IApiUIHelper> apiHelperProvider,
            Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
            Provider<Handler> handlerProvider,
            Provider<ILogoutInteractor> logoutInteractorProvider,
            Provider<IGetADIDInteractor> getADIDInteractorProvider,
            Provider<IGetLocationInteractor> locationInteractorProvider,
            Provider<IFilesUtils> filesUtilsProvider,
            Provider<ISegmentIdentifyInteractor> segmentIdentifyInteractorProvider) {
        // Forwards its arguments unchanged and in the same order to the constructor.
        return new TermsActivity_MembersInjector(
                sessionStatusInteractorProvider,
                apiHelperProvider,
                mpMainEventInteractorProvider,
                handlerProvider,
                logoutInteractorProvider,
                getADIDInteractorProvider,
                locationInteractorProvider,
                filesUtilsProvider,
                segmentIdentifyInteractorProvider);
    }

    /**
     * Injects members for This instance.
     *
     * @param instance instance to inject
     */
    @Override
    public void injectMembers(TermsActivity instance) {
        // Runs before the activity's own step, so the base members receive their values first.
        ABaseActivity_MembersInjector.injectInjection(
                instance,
                sessionStatusInteractorProvider.get(),
                apiHelperProvider.get(),
                mpMainEventInteractorProvider.get(),
                handlerProvider.get(),
                logoutInteractorProvider.get());

        // The four values reach TermsActivity through its package-private injection method, which
        // this injector can call because it is in the same package.
        injectInjection(
                instance,
                getADIDInteractorProvider.get(),
                locationInteractorProvider.get(),
                filesUtilsProvider.get(),
                segmentIdentifyInteractorProvider.get());
    }

    /**
     * This method is used to invoke DI methods marked with @Inject annotations
     *
     * @param instance                   instance to inject
     * @param getADIDInteractor          IGetADIDInteractor
     * @param locationInteractor         IGetLocationInteractor
     * @param filesUtils                 IFilesUtils
     * @param segmentIdentifyInteractor  ISegmentIdentifyInteractor
     */
    public static void injectInjection(TermsActivity instance,
                                       IGetADIDInteractor getADIDInteractor,
                                       IGetLocationInteractor locationInteractor,
                                       IFilesUtils filesUtils,
                                       ISegmentIdentifyInteractor segmentIdentifyInteractor) {
        // Public static so callers can inject ready values without creating this injector;
        // argument order matches TermsActivity.injection.
        instance.injection(getADIDInteractor, locationInteractor, filesUtils, segmentIdentifyInteractor);
    }
}
