/*
 * Default login controller factory: it forwards every argument unchanged, and in the same order,
 * to LoginController.create.
 */
package com.pridaria.api.controllers.logincontroller;

import com.pridaria.api.commands.CommandEnvironment;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.controllers.alivecontroller.IAliveControllerFactory;
import com.pridaria.api.controllers.controllersbreaker.IControllersBreaker;
import com.pridaria.api.controllers.rakeoutcontroller.IRakeOutControllerFactory;
import com.pridaria.api.controllers.ssotokencontroller.ISsoTokenController;
import com.pridaria.api.controllers.testrequestcontroller.ITestRequestControllerFactory;
import com.pridaria.api.interfaces.session.ISessionStorage;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsProvider;
import com.pridaria.api.luaxstdlib.httpCommunicator;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.transport.dxfeed.IDXFeedConnectionFactory;

public class LoginControllerFactory implements ILoginControllerFactory {

	/**
	 * This parameter list mirrors both the interface and LoginController.create. When a dependency
	 * is added, all three must change together and in the same position; the compiler only catches
	 * a mismatch when the types differ.
	 */
	public ILoginController create (
			CommandEnvironment commandEnvironment,
			ICommandFactory commandFactory,
			httpCommunicator requestSender,
			IConnectionStatusManager connectionStatusManager,
			ISessionStorage sessionStorage,
			ISsoTokenController ssoTokenController,
			IAliveControllerFactory aliveControllerFactory,
			IRakeOutControllerFactory rakeOutControllerFactory,
			IInstrumentsProvider instrumentsStorage,
			IDXFeedConnectionFactory dxFeedConnectionFactory,
			ISystemSettingsProvider systemSettingsProvider,
			IControllersBreaker controllersBreaker,
			ITestRequestControllerFactory testRequestControllerFactory)
	{
		// No argument is checked or replaced here, so a null passes straight through to the
		// controller.
		return LoginController.create (
				commandEnvironment,
				commandFactory,
				requestSender,
				connectionStatusManager,
				sessionStorage,
				ssoTokenController,
				aliveControllerFactory,
				rakeOutControllerFactory,
				instrumentsStorage,
				dxFeedConnectionFactory,
				systemSettingsProvider,
				controllersBreaker,
				testRequestControllerFactory); 
	}

}
