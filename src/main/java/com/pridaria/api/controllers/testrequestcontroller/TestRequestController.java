/*
 * Runs a test request command for the current session and starts and stops it in step with
 * connection messages from the router. create wires the dependencies, and initialize attaches a
 * command callback and subscribes one listener to Connected, Disconnected, LogicError and
 * Reconnecting. The shared isStartedFlag lets start or a Connected message execute the command and
 * lets stop act only once; Reconnecting, Disconnected and LogicError each stop it. Successful
 * command results feed the MDT recovery object when one is set, and logic errors also go to the
 * controller callback.
 */
package com.pridaria.api.controllers.testrequestcontroller;

import com.pridaria.api.commands.session.testrequest.ITestRequestCommand;
import com.pridaria.api.commands.session.testrequest.ITestRequestCommandCallback;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.logicerror.ILogicErrorMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISessionProvider;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.tradingdata.offers.ISubscriptionsMdtRecover;

public class TestRequestController implements ITestRequestController 
{
	protected ILogger logger = LogManager.getLogger();
	/**
	 * Set by start and by a Connected message, cleared by stop; the inner listener reads it so a
	 * second Connected does not execute the command again while running.
	 */
	protected boolean isStartedFlag = false;
	
	protected IMessageRouter messageRouter;
	protected ITestRequestCommand testRequestCommand;
	protected TestRequestCommandCallback testRequestCommandCallback;
	protected ISessionProvider sessionProvider;
	protected ITestRequestControllerCallback testRequestControllerCallback;
	protected ISubscriptionsMdtRecover subscriptionsMdtRecover;
	
	protected ReceiveNewMessageListener receiveNewMessageListener;

	public static TestRequestController create(ISessionProvider sessionProvider, IMessageRouter messageRouter, ITestRequestCommand testRequestCommand,
			ITestRequestControllerCallback testRequestControllerCallback, ISubscriptionsMdtRecover subscriptionsMdtRecover)
	{
		// Creation
		TestRequestController ret = new TestRequestController();
		ret.sessionProvider = sessionProvider;
		ret.messageRouter = messageRouter;
		ret.testRequestCommand = testRequestCommand;
		ret.testRequestControllerCallback = testRequestControllerCallback;
		ret.subscriptionsMdtRecover = subscriptionsMdtRecover;
		// Initialization
		ret.initialize();
		return ret;
	}

	protected void initialize()
	{
		testRequestCommandCallback = new TestRequestCommandCallback();
		testRequestCommand.setTestRequestCommandCallback(testRequestCommandCallback);
		createReceiveNewMessageListener();

		messageRouter.subscribeNewMessageReceive("Connected", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("LogicError", receiveNewMessageListener);
		messageRouter.subscribeNewMessageReceive("Reconnecting", receiveNewMessageListener);
	}

	protected void createReceiveNewMessageListener()
	{
		receiveNewMessageListener = new ReceiveNewMessageListener();
		// The listener keeps its own references, so they are copied in before it is subscribed and
		// can receive messages.
		receiveNewMessageListener.initialize(sessionProvider, testRequestCommand);
	}

	public void start()
	{
		// Unlike the Connected branch, start executes even when the flag is already set.
		isStartedFlag = true;
		logger.debug("TestRequest for " + sessionProvider.getSession().getSessionId() + " was started");
		testRequestCommand.setSession(sessionProvider.getSession());
		testRequestCommand.execute();
	}

	public void stop()
	{
		// Calling stop when not started does nothing, so repeated Reconnecting or Disconnected
		// messages stop the command once.
		if (isStartedFlag)
		{
			isStartedFlag = false;
			logger.debug("TestRequest was stopped");
			testRequestCommand.stop();
		}
	}

	public void shutdown()
	{
		// The four types must match those subscribed in initialize so the listener is fully
		// removed from the router.
		stop();
		messageRouter.unsubscribeNewMessageReceive("Connected", receiveNewMessageListener);
		messageRouter.unsubscribeNewMessageReceive("Disconnected", receiveNewMessageListener);
		messageRouter.unsubscribeNewMessageReceive("LogicError", receiveNewMessageListener);
		messageRouter.unsubscribeNewMessageReceive("Reconnecting", receiveNewMessageListener);
	}

	protected ILogger getLogger()
	{
		return logger;
	}

	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener
	{
		protected ITestRequestCommand testRequestCommand = null;
		protected ISessionProvider sessionProvider = null;
		
        public ReceiveNewMessageListener()
        {
        }
		
		public void initialize(ISessionProvider sessionProvider, ITestRequestCommand testRequestCommand)
		{
			this.testRequestCommand = testRequestCommand;
			this.sessionProvider = sessionProvider;
		}
		
		public void onNewMessageReceive(IMessage msg) {
			// Log
			getLogger().debug("TestRequestController. Receive message: " + msg.getType());

			// Executes only when not started, so a Connected after a stop restarts the command
			// with the session current at that moment.
			if (msg.getType() != null && msg.getType().equals("Connected") && !isStartedFlag)
			{
				getLogger().debug("TestRequest for " + sessionProvider.getSession().getSessionId() + " was executed");
				isStartedFlag = true;
				testRequestCommand.setSession(sessionProvider.getSession());
				testRequestCommand.execute();
			}
			else if (msg.getType() != null && msg.getType().equals("Reconnecting"))
			{
				stop();
			}
			else if (msg.getType() != null && msg.getType().equals("Disconnected"))
			{
				stop();
			}
			else if (msg.getType() != null && msg.getType().equals("LogicError")) 
			{
				// Stops first so the command is halted before the error is logged and reported.
				stop();
				ILogicErrorMessage message = (ILogicErrorMessage) msg;
				getLogger().error("TestRequest was stopped due to the error: " + message.getError());
				// With no controller callback the error is only logged.
				if (testRequestControllerCallback != null)
				{
					testRequestControllerCallback.onError(message.getError());
				}
			}
		}
	}

	protected class TestRequestCommandCallback implements ITestRequestCommandCallback
	{

		public void onSuccess(String requestId, int mdtPackets, String[] mdtFlags, String timestamp)
		{
			// When no recovery object was given, the packet count, flags and timestamp are
			// discarded.
			if (subscriptionsMdtRecover != null)
			{
				subscriptionsMdtRecover.checkAndRecover(mdtPackets, mdtFlags, timestamp);
			}
		}

		public void onError(String error)
		{
			// Command errors are only logged at info level; they are not forwarded to
			// testRequestControllerCallback.
			TestRequestController.this.getLogger().info("TestRequestCommandCallback error: " + error);
		}
	}	
}
