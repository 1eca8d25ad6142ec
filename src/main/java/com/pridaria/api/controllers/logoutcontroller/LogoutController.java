/*
 * Ends the current connection in a way that depends on its status. When connected, it hands the
 * server-side logout to a LogoutExecutor. When still connecting or reconnecting, it stops all
 * controllers directly. Both paths finish through FinishAction, which publishes a locked
 * disconnected message on the router and then changes the connection status.
 */
package com.pridaria.api.controllers.logoutcontroller;

import com.pridaria.api.commands.ICommand;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.controllers.controllersbreaker.IControllersBreaker;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.disconnected.impl.DisconnectedMessageBuilder;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.logout.LogoutExecutor;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.MessageBuilder;

public class LogoutController implements ILogoutController{
	protected ILogger logger = LogManager.getLogger();
	protected ICommandFactory commandFactory;
	protected ISessionProvider sessionProvider;
	protected IMessageFactory messageFactory;
	protected IMessageExecutor messageExecutor;
	protected IRequestNumberGenerator requestNumberGenerator;
	protected IConnectionStatusManager connectionStatusManager;
	protected IMessageRouter messageRouter;
	protected ICommandStatusListener commandStatusListener = null;
	protected ICommand logoutCommand;
	protected IControllersBreaker controllersBreaker;
	
	/**
	 * Builds a controller from its collaborators and does nothing else, so logout can be called
	 * right after it returns.
	 */
	public static LogoutController create(ICommandFactory commandFactory,
			ISessionProvider sessionProvider,
			IMessageFactory messageFactory, 
			IMessageExecutor messageExecutor,		
			IRequestNumberGenerator requestNumberGenerator,
			IConnectionStatusManager connectionStatusManager,
			IControllersBreaker controllersBreaker,
			IMessageRouter messageRouter){
		LogoutController controller = new LogoutController();
		controller.commandFactory = commandFactory;
		controller.sessionProvider = sessionProvider;
		controller.connectionStatusManager = connectionStatusManager;
		controller.messageRouter = messageRouter;
		controller.messageExecutor = messageExecutor;
		controller.requestNumberGenerator = requestNumberGenerator;
		controller.messageFactory = messageFactory;
		controller.controllersBreaker = controllersBreaker;
		return controller;
	}
	
	public void logout(){
		// One finish action serves both branches: the connected branch passes it to the executor's
		// execute call, and the other branch invokes it directly.
		final action finishAction = new FinishAction(); 
		logger.debug("LogoutController. Logout");
		// The status is read again for each check. A connection in none of the three checked
		// states leads to no action and no disconnected message.
		if(connectionStatusManager.getConnectionStatus().isConnected()){
			LogoutExecutor logoutExecutor = LogoutExecutor.create(commandFactory,
					sessionProvider,
					messageFactory,
					messageExecutor,		
					requestNumberGenerator,
					controllersBreaker);
			logoutExecutor.execute(finishAction);
		}else if(connectionStatusManager.getConnectionStatus().isReconnecting() ||
				connectionStatusManager.getConnectionStatus().isConnecting()){
			// This branch sends no logout request; it stops the controllers and runs the finish
			// steps synchronously on the calling thread.
			controllersBreaker.stopAll();
			finishAction.invoke();
		}
	}

	/**
	 * Completion step: the disconnected message is published before the status is changed, and the
	 * status is set to 0.
	 */
	protected class FinishAction implements action {
		public void invoke() {
			// The built disconnected message is wrapped by MessageBuilder.createLockedMessage and
			// sent as a one-element array.
			IMessage[] messages = {MessageBuilder.createLockedMessage(new DisconnectedMessageBuilder().build())};
			messageRouter.publishNewMessage(messages);
			connectionStatusManager.changeConnectionStatus(0);
		}
	}
}
