/*
 * Fills a DemoRegisterActivity with its dependencies for dagger, holding one provider per
 * dependency. injectMembers asks every provider for an instance on each call. It first passes the
 * five base-class dependencies to the base activity injector and then the six screen interactors
 * to the activity's injection method, so the base-class fields are set before the activity's own.
 * create is a static factory taking the same arguments as the constructor.
 */
package com.prilavan.ui.demo;

import android.os.Handler;

import com.prilavan.domain.interactor.interf.IDemoRegisterInteractor;
import com.prilavan.domain.interactor.interf.IGetLocationInteractor;
import com.prilavan.domain.interactor.interf.ILogoutInteractor;
import com.prilavan.domain.interactor.interf.IMPDemoEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPSimpleScreenDataInteractor;
import com.prilavan.domain.interactor.interf.ISessionStatusInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentIdentifyInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentLogInteractor;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DemoRegisterActivity_MembersInjector implements MembersInjector<DemoRegisterActivity>
{
	/**
	 * The first five providers serve the base activity, the last six the activity's own injection
	 * method; both constructor and create take them in this order.
	 */
	private final Provider<ISessionStatusInteractor>        sessionStatusInteractorProvider;
	private final Provider<IApiUIHelper>                    apiHelperProvider;
	private final Provider<IMPMainEventInteractor>          mpMainEventInteractorProvider;
	private final Provider<Handler>                         handlerProvider;
	private final Provider<ILogoutInteractor>               logoutInteractorProvider;
	private final Provider<IGetLocationInteractor>          locationInteractorProvider;
	private final Provider<IMPSimpleScreenDataInteractor>   mpSimpleScreenDataInteractorProvider;
	private final Provider<IMPDemoEventInteractor>          mpDemoEventInteractorProvider;
	private final Provider<IDemoRegisterInteractor>         demoRegisterInteractorProvider;
	private final Provider<ISegmentIdentifyInteractor>      segmentIdentifyInteractorProvider;
	private final Provider<ISegmentLogInteractor>           segmentLogInteractorProvider;

	/**
	 * Stores the providers only; no instance is requested until injectMembers runs.
	 */
	public DemoRegisterActivity_MembersInjector(
			Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
			Provider<IApiUIHelper> apiHelperProvider,
			Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
			Provider<Handler> handlerProvider,
			Provider<ILogoutInteractor> logoutInteractorProvider,
			Provider<IGetLocationInteractor> locationInteractorProvider,
			Provider<IMPSimpleScreenDataInteractor> mpSimpleScreenDataInteractorProvider,
			Provider<IMPDemoEventInteractor> mpDemoEventInteractorProvider,
			Provider<IDemoRegisterInteractor> demoRegisterInteractorProvider,
			Provider<ISegmentIdentifyInteractor> segmentIdentifyInteractorProvider,
			Provider<ISegmentLogInteractor> segmentLogInteractorProvider)
	{
		this.sessionStatusInteractorProvider = sessionStatusInteractorProvider;
		this.apiHelperProvider = apiHelperProvider;
		this.mpMainEventInteractorProvider = mpMainEventInteractorProvider;
		this.handlerProvider = handlerProvider;
		this.logoutInteractorProvider = logoutInteractorProvider;
		this.locationInteractorProvider = locationInteractorProvider;
		this.mpSimpleScreenDataInteractorProvider = mpSimpleScreenDataInteractorProvider;
		this.mpDemoEventInteractorProvider = mpDemoEventInteractorProvider;
		this.demoRegisterInteractorProvider = demoRegisterInteractorProvider;
		this.segmentIdentifyInteractorProvider = segmentIdentifyInteractorProvider;
		this.segmentLogInteractorProvider = segmentLogInteractorProvider;
	}

	/**
	 * Each argument has a distinct provider type, so passing them out of order fails to compile.
	 */
	public static MembersInjector<DemoRegisterActivity> create(
			Provider<ISessionStatusInteractor> sessionStatusInteractorProvider,
			Provider<IApiUIHelper> apiHelperProvider,
			Provider<IMPMainEventInteractor> mpMainEventInteractorProvider,
			Provider<Handler> handlerProvider,
			Provider<ILogoutInteractor> logoutInteractorProvider,
			Provider<IGetLocationInteractor> locationInteractorProvider,
			Provider<IMPSimpleScreenDataInteractor> mpSimpleScreenDataInteractorProvider,
			Provider<IMPDemoEventInteractor> mpDemoEventInteractorProvider,
			Provider<IDemoRegisterInteractor> demoRegisterInteractorProvider,
			Provider<ISegmentIdentifyInteractor> segmentIdentifyInteractorProvider,
			Provider<ISegmentLogInteractor> segmentLogInteractorProvider)
	{
		return new DemoRegisterActivity_MembersInjector(sessionStatusInteractorProvider, apiHelperProvider, mpMainEventInteractorProvider,
				handlerProvider, logoutInteractorProvider, locationInteractorProvider,
				mpSimpleScreenDataInteractorProvider, mpDemoEventInteractorProvider,
				demoRegisterInteractorProvider,
				segmentIdentifyInteractorProvider,
				segmentLogInteractorProvider);
	}

	@Override
	public void injectMembers(DemoRegisterActivity instance)
	{
		// The get calls happen on every injection, so whether instances are shared between
		// activities depends on how the providers are scoped.
		ABaseActivity_MembersInjector.injectInjection(instance, sessionStatusInteractorProvider.get(), apiHelperProvider.get(),
				mpMainEventInteractorProvider.get(), handlerProvider.get(), logoutInteractorProvider.get());
		injectInjection(instance, locationInteractorProvider.get(), mpSimpleScreenDataInteractorProvider.get(),
				mpDemoEventInteractorProvider.get(),
				demoRegisterInteractorProvider.get(),
				segmentIdentifyInteractorProvider.get(),
				segmentLogInteractorProvider.get());
	}

	/**
	 * Static entry that calls the activity's package-private injection method, which it can reach
	 * because this class sits in the same package.
	 */
	public static void injectInjection(DemoRegisterActivity instance,
			IGetLocationInteractor locationInteractor, IMPSimpleScreenDataInteractor mpSimpleScreenDataInteractor,
			IMPDemoEventInteractor mpDemoEventInteractor,
			IDemoRegisterInteractor demoRegisterInteractor,
			ISegmentIdentifyInteractor segmentIdentifyInteractor,
			ISegmentLogInteractor segmentLogInteractor)
	{
		instance.injection(locationInteractor, mpSimpleScreenDataInteractor, mpDemoEventInteractor,
				demoRegisterInteractor, segmentIdentifyInteractor, segmentLogInteractor);
	}
}
