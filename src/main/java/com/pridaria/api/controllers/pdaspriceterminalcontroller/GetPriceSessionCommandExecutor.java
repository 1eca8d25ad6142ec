/*
 * Requests the persistent price session and turns it into a session object for the next executor.
 * execute builds the get-price-session command from three inputs: the login, the temporary price
 * session id read from the temp id provider, and the price terminal. It then starts a login
 * timeout and subscribes a listener before running the command. The listener and the timeout
 * callback both stop the timer, unsubscribe the listener and report to the caller's callback. On
 * success the new session is stored in the price session provider, where a later executor can read
 * it.
 */
package com.pridaria.api.controllers.pdaspriceterminalcontroller;

import com.pridaria.api.commands.CommandEnvironment;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.getpersistentsession.IGetPersistentSessionMessage;
import com.pridaria.api.entity.session.Session;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.service.logger.LogManager;

public class GetPriceSessionCommandExecutor implements IPriceSessionCommandExecutor
{
	/**
	 * Period and timeout values passed unchanged to the command factory in execute.
	 */
	public static final int DEFAULT_PERIOD = 300;
	public static final int DEFAULT_TIMEOUT = 120;
	
	protected ILogger logger = LogManager.getLogger();
	
	protected ITerminal priceTerminal;
	protected CommandEnvironment commandEnvironment;
	protected ICommandFactory commandFactory;
	/**
	 * When shared with GetTempPriceSessionCommandExecutor, this provider carries the id that
	 * executor stores. That executor therefore has to succeed before this one runs.
	 */
	protected PdasTempPriceSessionIdProvider tempPriceSessionIdProvider;
	/**
	 * Receives the built session on success; anyone holding this provider reads it from there.
	 */
	protected PdasPriceSessionProvider pdasPriceSessionProvider;
	protected String login;
	
	/**
	 * Created once by initScheduler and reused by every execute call; the listener handlers and
	 * the timeout callback each stop it.
	 */
	protected scheduler timeoutScheduler = null;
	protected TimeoutConnectionCallback timeoutConnectionCallback;
	
	protected IPriceSessionCommandExecutor mPriceSessionCommandExecutor = null;
	/**
	 * Replaced on each execute. The listener and timeout callback read it from the outer instance
	 * rather than keeping their own copy.
	 */
	protected ICommandWithStop getPriceSessionCommand = null;
	protected PriceSessionCommandListener priceSessionCommandListener = null;
	
	public static GetPriceSessionCommandExecutor create(
			CommandEnvironment commandEnvironment,
			ICommandFactory commandFactory,
			String login,
			PdasTempPriceSessionIdProvider tempPriceSessionIdProvider,
			PdasPriceSessionProvider pdasPriceSessionProvider,
			ITerminal priceTerminal)
	{
		GetPriceSessionCommandExecutor getPriceSessionCommandExecutor = new GetPriceSessionCommandExecutor();
		
		getPriceSessionCommandExecutor.login = login;
		getPriceSessionCommandExecutor.commandEnvironment = commandEnvironment;
		getPriceSessionCommandExecutor.commandFactory = commandFactory;
		getPriceSessionCommandExecutor.tempPriceSessionIdProvider = tempPriceSessionIdProvider;
		getPriceSessionCommandExecutor.pdasPriceSessionProvider = pdasPriceSessionProvider;
		getPriceSessionCommandExecutor.priceTerminal = priceTerminal;
		getPriceSessionCommandExecutor.initScheduler();
		
		return getPriceSessionCommandExecutor;
	}
	
	/**
	 * Has to run before execute, since execute uses both the timeout callback and the scheduler;
	 * create calls it.
	 */
	public void initScheduler()
	{
		timeoutConnectionCallback = new TimeoutConnectionCallback();
		// Login timeout is given in seconds and converted to milliseconds: 30 seconds becomes 30 *
		// 1000 = 30000.
		timeoutScheduler = scheduler.create( commandEnvironment.getConnectionParameters().getLoginTimeoutInSeconds() * 1000, 
			timeoutConnectionCallback);
	}

	public void setSuccessor(IPriceSessionCommandExecutor priceSessionCommandExecutor)
	{
		mPriceSessionCommandExecutor = priceSessionCommandExecutor;
	}
	
	public void execute(IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback)
	{
		logger.debug("request price session");
		
		// The timeout callback receives the caller's callback first, so a timeout reports to
		// whoever called execute last.
		timeoutConnectionCallback.setCallback(pdasPriceTerminalControllerCallback);
		
		// A new command is built per call, so the temporary id is read at execute time, not when
		// this executor is created.
		getPriceSessionCommand = commandFactory.createGetPriceSessionCommand(commandEnvironment, 
			login, 
			tempPriceSessionIdProvider.getSessionId(), 
			DEFAULT_PERIOD, 
			DEFAULT_TIMEOUT, 
			priceTerminal);
		
		// The timer starts before the command runs, so the timeout covers the whole request.
		timeoutScheduler.startWithDelay();
		
		// The listener is kept in a field so the timeout callback can unsubscribe this exact
		// instance.
		priceSessionCommandListener = new PriceSessionCommandListener();
		priceSessionCommandListener.setTerminal(commandEnvironment.getTradingTerminal());
		priceSessionCommandListener.setCallback(pdasPriceTerminalControllerCallback);
		priceSessionCommandListener.setNextExecutor(mPriceSessionCommandExecutor);
		
		// Subscribing precedes execute, so a status change raised during execute still reaches the
		// listener.
		getPriceSessionCommand.subscribeStatusChange(priceSessionCommandListener);
		getPriceSessionCommand.execute();
	}
	
	/**
	 * Reacts to the command's outcome; each handler stops the timer and unsubscribes itself before
	 * reporting.
	 */
	protected class PriceSessionCommandListener implements ICommandStatusListener 
	{
		protected ITradingTerminal tradingTerminal;
		protected IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback;
		protected IPriceSessionCommandExecutor nextExecutor;
		
		public PriceSessionCommandListener()
		{
		}
		
		public void setTerminal(ITradingTerminal tradingTerminal)
		{
			this.tradingTerminal = tradingTerminal;
		}
		
		public void setNextExecutor(IPriceSessionCommandExecutor nextExecutor)
		{
			this.nextExecutor = nextExecutor;
		}
		
		public void setCallback(IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback)
		{
			this.pdasPriceTerminalControllerCallback = pdasPriceTerminalControllerCallback;
		}
		
		public void onSuccess(IMessage message)
		{
			timeoutScheduler.stop();
			getPriceSessionCommand.unsubscribeStatusChange(this);
			// Only a message whose type is exactly GetPriceSession counts as success. A null
			// message, a null type or any other type is reported as an error.
			if(message != null && message.getType() != null && message.getType().equals("GetPriceSession"))
			{
				IGetPersistentSessionMessage getPriceSessionMessage = (IGetPersistentSessionMessage) message;
				String priceSession = getPriceSessionMessage.getPersistentSession();
				logger.debug("price session received. session: " + priceSession);
				
				// The session combines the persistent session string and user id from the reply
				// with the environment's trading terminal and the reply's options.
				ISession session = Session.create(priceSession,
						getPriceSessionMessage.getUserId(),
						tradingTerminal, 
						getPriceSessionMessage.getOptions());
				
				pdasPriceSessionProvider.setSession(session);
				
				// Success is not reported here. The chain continues with the executor given to
				// setSuccessor before execute.
				nextExecutor.execute(pdasPriceTerminalControllerCallback);
			}
			else
			{
				pdasPriceTerminalControllerCallback.onError("The message in 'Terminal CommandStatusListener' is invalid or has an unexpected type");
			}
		}

		/**
		 * The command's error text is prefixed with "Get price session: " before reporting.
		 */
		public void onError(String error)
		{
			getPriceSessionCommand.unsubscribeStatusChange(this);
			timeoutScheduler.stop();
			pdasPriceTerminalControllerCallback.onError("Get price session: " + error);
		}

		/**
		 * A cancelled command is reported to the caller as the error "Cancel".
		 */
		public void onCancel()
		{
			timeoutScheduler.stop();
			getPriceSessionCommand.unsubscribeStatusChange(this);
			pdasPriceTerminalControllerCallback.onError("Cancel");
		}
	}
	
	/**
	 * Runs when the scheduler fires. Once it unsubscribes the listener, a reply arriving after the
	 * timeout no longer reaches the callback.
	 */
	protected class TimeoutConnectionCallback implements action
	{
		protected IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback;
		
		public void setCallback(IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback)
		{
			this.pdasPriceTerminalControllerCallback = pdasPriceTerminalControllerCallback;
		}
		
		public void invoke()
		{
			timeoutScheduler.stop();
			// The listener field is assigned after the timer starts, so it may still be null when
			// this runs.
			if(getPriceSessionCommand != null && priceSessionCommandListener != null)
			{
				getPriceSessionCommand.unsubscribeStatusChange(priceSessionCommandListener);
			}
			pdasPriceTerminalControllerCallback.onError("Timeout");
		}
	}

	/**
	 * Stops just the timeout timer; the command and its listener are left as they are.
	 */
	public void stop()
	{
		timeoutScheduler.stop();
	}
}
