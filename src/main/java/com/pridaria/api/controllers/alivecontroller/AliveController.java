/*
 * Runs a keep-alive command for the current session and starts or stops it as connection messages
 * arrive. A start call, or a Connected message while stopped, binds the command to the provider's
 * session and executes it. Reconnecting, Disconnected and LogicError messages stop it. The create
 * method wires the dependencies and registers both listeners, and shutdown stops the command and
 * removes those registrations. When the command reports an error, the controller stops the
 * command, stops all controllers in the breaker, publishes a Disconnected message and schedules a
 * delayed status change that carries the error text.
 */
package com.pridaria.api.controllers.alivecontroller;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.session.keepalive.IKeepAliveCommand;
import com.pridaria.api.controllers.controllersbreaker.IControllersBreaker;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.disconnected.impl.DisconnectedMessageBuilder;
import com.pridaria.api.entity.messages.logicerror.ILogicErrorMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;

public class AliveController implements IAliveController {

	protected IConnectionStatusManager connectionStatusManager;
	protected IKeepAliveCommand keepAliveCommand;
	protected ICommandStatusListener keepAliveCommandListener;
	protected IMessageRouter messageRouter;
	protected IReceiveNewMessageListener receiveNewMessageListener;
	protected ISessionProvider sessionProvider;
	
	protected ILogger	logger = LogManager.getLogger();
	/**
	 * Set by start and by the Connected branch, and cleared only by stop(); it lets stop() ignore
	 * repeat calls and keeps a Connected message from executing a command that is already running.
	 */
	protected boolean   isStartedFlag = false;
	
	/**
	 * Stays null when the controller comes from createAlivePrices, which is why onError checks it
	 * before use.
	 */
	protected IControllersBreaker controllersBreaker = null;	
	
    static public AliveController create(ISessionProvider sessionProvider, IMessageRouter messageRouter, IConnectionStatusManager connectionStatusManager, IKeepAliveCommand keepAliveCommand, IControllersBreaker controllersBreaker) {
    	AliveController aliveController = new AliveController(); 
    	
		aliveController.sessionProvider = sessionProvider;
		aliveController.connectionStatusManager = connectionStatusManager;
		aliveController.messageRouter = messageRouter;
		aliveController.keepAliveCommand = keepAliveCommand;
		aliveController.controllersBreaker = controllersBreaker;
		
		// Each listener is created before it is subscribed, so a null listener is never
		// registered.
		aliveController.createKeepAliveCommandListener();
		aliveController.keepAliveCommand.subscribeStatusChange(aliveController.keepAliveCommandListener);
		
		aliveController.createReceiveNewMessageListener();
		
		// One listener instance serves all four message types, and shutdown must unsubscribe that
		// same instance for each type.
		messageRouter.subscribeNewMessageReceive("Connected", aliveController.receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Disconnected", aliveController.receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("LogicError", aliveController.receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Reconnecting", aliveController.receiveNewMessageListener);
		
		return aliveController;
    }
    
    /**
     * Delay passed to the scheduler in onError; it is 0 unless setDelayedInterval is called.
     */
    protected int delayedInterval = 0;
    public void setDelayedInterval (int interval) {
    	delayedInterval = interval;
    }

    protected void  createReceiveNewMessageListener() {
		receiveNewMessageListener = new ReceiveNewMessageListener();
	}
	
	protected void  createKeepAliveCommandListener() {
		keepAliveCommandListener = new KeepAliveCommandListener();
	}
		
	public void start() {
		isStartedFlag   = true;
		
		logger.debug("KeepAlive for " + sessionProvider.getSession().getSessionId() + " was started");
		
		// The session is read from the provider on every start, so a fresh session is bound on
		// each run.
		keepAliveCommand.setSession(sessionProvider.getSession());
		keepAliveCommand.execute();
	}
	
	public void stop() {
		// Because of this guard, keepAliveCommand.stop runs once per started run, even when
		// Reconnecting and Disconnected arrive one after the other.
		if (!isStartedFlag) {
			return;
		}
			
		isStartedFlag   = false;
		
		logger.debug("KeepAlive was stopped");
		
		keepAliveCommand.stop();
	}
	
	public void shutdown() {
		// Stopping first, then unsubscribing, means no later router message can execute the
		// command again.
		stop();
		
		keepAliveCommand.unsubscribeStatusChange(keepAliveCommandListener);
		
		messageRouter.unsubscribeNewMessageReceive("Connected", receiveNewMessageListener);
		messageRouter.unsubscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
		messageRouter.unsubscribeNewMessageReceive("LogicError", receiveNewMessageListener);
		messageRouter.unsubscribeNewMessageReceive("Reconnecting", receiveNewMessageListener);
	}
	
	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {

		@Override
		public void onNewMessageReceive(IMessage message) {
			logger.debug("AliveController. Receive message: " + message.getType());
			
			// A message whose type is null is only logged and matches no branch.
			if (message.getType() != null)
			if (message.getType().equals("Connected") && (isStartedFlag == false)) {
				logger.debug("KeepAlive for " + sessionProvider.getSession().getSessionId() + " was executed");
				
				isStartedFlag   = true;
				
				keepAliveCommand.setSession(sessionProvider.getSession());
				keepAliveCommand.execute();
			}
			else if (message.getType().equals("Reconnecting")) {
				stop();
			}
			else if (message.getType().equals("Disconnected")) {
				stop();
			}
			else if (message.getType().equals("LogicError")) {
				stop();
				
				// The cast expects every message of type LogicError to implement
				// ILogicErrorMessage; any other type fails here with ClassCastException.
				ILogicErrorMessage logicErrorMessage = (ILogicErrorMessage)message;
				logger.error("KeepAlive was stopped due to the error: " + logicErrorMessage.getError());
				
				connectionStatusManager.changeConnectionStatusWithError(0, logicErrorMessage.getError());
			}
		}
	}
	
	protected class KeepAliveCommandListener implements ICommandStatusListener {
		
		@Override
		public void onSuccess(IMessage message) {
	
		}
	
		@Override
		public void onCancel() {
			logger.debug("KeepAlive was stopped because CommandStatusListener raises onCancel event");
			// Only the command is stopped here; isStartedFlag keeps its value.
			keepAliveCommand.stop();
		}
	
		@Override
		public void onError(String error) {	
			keepAliveCommand.stop();
			
			logger.warning("KeepAlive got error: " + error);
			
			if (controllersBreaker != null) {
				controllersBreaker.stopAll();
			}
			
			// This controller's own listener is subscribed to Disconnected, so the published
			// message can also lead to its stop() handling.
			messageRouter.publishNewMessage(new IMessage[]{new DisconnectedMessageBuilder().build()});
			
			// The action needs its scheduler so it can stop it, but scheduler.create needs the
			// action first, so the scheduler is attached after creation and before startWithDelay.
			DelayedDisconnectedStatus ddc = new DelayedDisconnectedStatus();
			ddc.setError(error);
			scheduler delayedTimer = scheduler.create (delayedInterval, ddc);
			ddc.setScheduler(delayedTimer);		
			delayedTimer.startWithDelay();
		}
	}
	
	/**
	 * Action run by the scheduler from onError: it stops that scheduler, then reports the stored
	 * error with code 0.
	 */
	protected class DelayedDisconnectedStatus implements action {
		
		protected String error = null;
		protected scheduler sched = null;
		
        public DelayedDisconnectedStatus () {
		}
        public void setError(String error) { this.error = error; }
        public void setScheduler(scheduler sched) { this.sched = sched; }

		@Override
		public void invoke() {
			sched.stop();
			connectionStatusManager.changeConnectionStatusWithError(0, error);
 		}				
	}
}
