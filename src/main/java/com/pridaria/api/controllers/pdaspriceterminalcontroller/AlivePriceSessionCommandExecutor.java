/*
 * Keeps a price session alive once it exists. execute checks that the price session provider holds
 * a session, then builds an alive controller for it through the factory with a one-minute period.
 * It starts that controller and passes the callback to the next executor in the chain, if one is
 * set. When there is no session it reports an error instead, and the chain goes no further. stop
 * shuts down the alive controller that execute started. All other state is filled in by create,
 * largely from the command environment.
 */
package com.pridaria.api.controllers.pdaspriceterminalcontroller;

import com.pridaria.api.commands.CommandEnvironment;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.controllers.alivecontroller.IAliveController;
import com.pridaria.api.controllers.alivecontroller.IAliveControllerFactory;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class AlivePriceSessionCommandExecutor implements IPriceSessionCommandExecutor
{
	/**
	 * Period handed to the alive controller: 60 * 1000 = 60000 milliseconds, one minute.
	 */
	public static final int DEFAULT_PERIOD_MILLISECOND = 60 * 1000;
	
	protected ConnectionParameters connectionParameters;
	protected ICommandFactory commandFactory;
	protected IMessageFactory messageFactory;
	protected IRequestNumberGenerator requestNumberGenerator;
	protected IMessageExecutor messageExecutor;
	protected IMessageRouter messageRouter;
	protected ISessionProvider priceSessionProvider;
	protected IConnectionStatusManager connectionStatusManager;
	protected ITerminal priceTerminal;
	
	protected IAliveControllerFactory aliveControllerFactory;
	
	/**
	 * Next link of the chain; when it is null, execute ends after starting the keep-alive.
	 */
	protected IPriceSessionCommandExecutor priceSessionCommandExecutor = null;
	protected IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback = null;
	
	/**
	 * Assigned only by execute on the path where a session exists. It stays null if execute never
	 * ran or found no session, and stop checks for that.
	 */
	protected IAliveController alivePriceSessionController = null;
	
	public void setSuccessor(IPriceSessionCommandExecutor priceSessionCommandExecutor)
	{
		this.priceSessionCommandExecutor = priceSessionCommandExecutor;
	}
	
	/**
	 * The callback is stored before the check, so it is kept on the error branch too. This method
	 * never calls onSuccess on the callback itself.
	 */
	public void execute(IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback)
	{
		this.pdasPriceTerminalControllerCallback = pdasPriceTerminalControllerCallback;
		
		if(priceSessionProvider.getSession() != null)
		{
			alivePriceSessionController = aliveControllerFactory.createAlivePrices(commandFactory, 
				connectionParameters,  priceSessionProvider, messageFactory, 
				messageExecutor, messageRouter, connectionStatusManager, requestNumberGenerator, DEFAULT_PERIOD_MILLISECOND, priceTerminal);
			
			// The keep-alive is started before the successor is invoked.
			alivePriceSessionController.start();
			
			if(priceSessionCommandExecutor != null)
				priceSessionCommandExecutor.execute(pdasPriceTerminalControllerCallback);
		}
		else
		{
			// Reported through the callback the chain shares; no alive controller is created in
			// this case.
			pdasPriceTerminalControllerCallback.onError("The pdas price session is empty.");
		}
	}
	
	/**
	 * Connection parameters, message factory, request number generator, message executor and
	 * router come from the command environment. The rest comes from the arguments.
	 */
	public static AlivePriceSessionCommandExecutor create(CommandEnvironment commandEnvironment,
		ICommandFactory commandFactory,
		ISessionProvider priceSessionProvider,
		IConnectionStatusManager connectionStatusManager,
		ITerminal priceTerminal,
		IAliveControllerFactory aliveControllerFactory)
	{
		AlivePriceSessionCommandExecutor alivePriceSessionCommandExecutor = new AlivePriceSessionCommandExecutor();
		
		// The environment's parameters are cast to the concrete ConnectionParameters type that the
		// alive controller factory takes.
		alivePriceSessionCommandExecutor.connectionParameters = (ConnectionParameters) commandEnvironment.getConnectionParameters();
		alivePriceSessionCommandExecutor.commandFactory = commandFactory;
		alivePriceSessionCommandExecutor.messageFactory = commandEnvironment.getMessageFactory();
		alivePriceSessionCommandExecutor.requestNumberGenerator = commandEnvironment.getRequestNumberGenerator();
		alivePriceSessionCommandExecutor.messageExecutor = commandEnvironment.getMessageExecutor();
		alivePriceSessionCommandExecutor.messageRouter = commandEnvironment.getMessageRouter();
		alivePriceSessionCommandExecutor.priceSessionProvider = priceSessionProvider;
		alivePriceSessionCommandExecutor.connectionStatusManager = connectionStatusManager;
		alivePriceSessionCommandExecutor.priceTerminal = priceTerminal;
		alivePriceSessionCommandExecutor.aliveControllerFactory = aliveControllerFactory;
		
		return alivePriceSessionCommandExecutor;
	}

	/**
	 * Does nothing when execute has not created an alive controller.
	 */
	public void stop()
	{
		if(alivePriceSessionController != null)
			alivePriceSessionController.shutdown();
	}
}
