/*
 * Builds alive controllers around a keep-alive command made by the command factory. The two
 * methods differ only in which command they request and in whether a breaker is passed on.
 */
package com.pridaria.api.controllers.alivecontroller;

import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.controllers.controllersbreaker.IControllersBreaker;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class AliveControllerFactory implements IAliveControllerFactory {

	@Override
	public IAliveController create (
			ICommandFactory commandFactory,
			ConnectionParameters connectionParameters,
			ISessionProvider sessionProvider,
			IMessageFactory messageFactory,
			IMessageExecutor messageExecutor,
			IMessageRouter messageRouter,
			IConnectionStatusManager connectionStatusManager,
			IRequestNumberGenerator requestNumberGenerator,
	    	int interval,
	    	IControllersBreaker controllersBreaker)
	{
		// The interval goes to the command and not to the controller's delayedInterval, which
		// stays 0 here.
		return AliveController.create (
				sessionProvider,
				messageRouter,
				connectionStatusManager,
				commandFactory.createKeepAliveCommand(
						interval,
						connectionParameters, 
						messageRouter,
						messageExecutor, 
						messageFactory, 
						requestNumberGenerator),
				controllersBreaker);				
	}

	/**
	 * Terminal-bound variant: the controller gets a null breaker, so an error from its command
	 * stops no other controllers.
	 */
	public IAliveController createAlivePrices (
			ICommandFactory commandFactory, 
			ConnectionParameters connectionParameters, 
			ISessionProvider sessionProvider, 
			IMessageFactory messageFactory, 
			IMessageExecutor messageExecutor,  
			IMessageRouter messageRouter, 
			IConnectionStatusManager connectionStatusManager,
			IRequestNumberGenerator requestNumberGenerator,
	    	int interval, 
	    	ITerminal terminal)
	{
		return AliveController.create (
				sessionProvider,
				messageRouter,
				connectionStatusManager,
				commandFactory.createKeepAlivePricesCommand(
						interval,
						connectionParameters, 
						messageRouter,
						messageExecutor, 
						messageFactory, 
						requestNumberGenerator, 
						terminal),
				null);				
	}
	
 }
