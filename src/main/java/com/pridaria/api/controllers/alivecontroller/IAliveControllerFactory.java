/*
 * Contract for building alive controllers from a command factory, connection parameters, session
 * provider and messaging services. Both methods take the same leading arguments and differ in
 * their last one.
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

public interface IAliveControllerFactory {
	/**
	 * The breaker passed here is the one the resulting controller uses to stop every registered
	 * controller when its keep-alive command fails.
	 */
	IAliveController create (
			ICommandFactory commandFactory, 
			ConnectionParameters connectionParameters, 
			ISessionProvider sessionProvider, 
			IMessageFactory messageFactory, 
			IMessageExecutor messageExecutor,  
			IMessageRouter messageRouter, 
			IConnectionStatusManager connectionStatusManager,
			IRequestNumberGenerator requestNumberGenerator,
	    	int interval,
	    	IControllersBreaker controllersBreaker);
	
	/**
	 * Takes a terminal in place of a breaker, so the command is built for that terminal.
	 */
	IAliveController createAlivePrices (
			ICommandFactory commandFactory, 
			ConnectionParameters connectionParameters, 
			ISessionProvider sessionProvider, 
			IMessageFactory messageFactory, 
			IMessageExecutor messageExecutor,  
			IMessageRouter messageRouter, 
			IConnectionStatusManager connectionStatusManager,
			IRequestNumberGenerator requestNumberGenerator,
	    	int interval, 
	    	ITerminal terminal);
}
