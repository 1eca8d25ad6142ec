/*
 * Obtains a temporary price session id by SSO token and hands control to the next executor. The
 * command is built once in create from the session, price terminal, token and login. execute arms
 * the login timeout, subscribes a listener and runs that command. The listener stores the received
 * id in the temp id provider, where the persistent session request reads it, and then calls the
 * successor. Errors, cancellation and timeout each stop the timer, unsubscribe and report a
 * failure text to the caller's callback.
 */
package com.pridaria.api.controllers.pdaspriceterminalcontroller;

import com.pridaria.api.commands.CommandEnvironment;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.entity.messages.gettemporarypricesession.IGetTemporaryPriceSessionMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.service.logger.LogManager;

public class GetTempPriceSessionCommandExecutor implements IPriceSessionCommandExecutor
{
	protected ILogger logger = LogManager.getLogger();
	
	protected ITradingTerminal mTradingTerminal;
	/**
	 * Built once in create, so every execute reruns the same command object with the arguments
	 * given then.
	 */
	protected ICommandWithStop getTemporarySessionCommand;
	/**
	 * Written on success; a following executor that shares this provider reads the id from it.
	 */
	protected PdasTempPriceSessionIdProvider pdasTempPriceSessionIdProvider;
	
	protected scheduler timeoutScheduler = null;
	protected TimeoutConnectionCallback timeoutConnectionCallback;
	/**
	 * Kept so the timeout callback can unsubscribe the listener of the latest execute.
	 */
	protected TemporarySessionCommandListener mTemporarySessionCommandListener = null;
	
	protected IPriceSessionCommandExecutor mPriceSessionCommandExecutor = null;
	
	public static GetTempPriceSessionCommandExecutor create(final CommandEnvironment commandEnvironment,
		final ICommandFactory commandFactory,
		final String login,
		final String ssoToken,
		final ISession session,
		final ITerminal priceTerminal,
		final PdasTempPriceSessionIdProvider pdasTempPriceSessionIdProvider)
	{
		GetTempPriceSessionCommandExecutor getTempPriceSessionCommandExecutor = new GetTempPriceSessionCommandExecutor();
		
		// The command is created here rather than in execute, so create needs the token and login
		// up front.
		getTempPriceSessionCommandExecutor.getTemporarySessionCommand = commandFactory.createGetTemporaryPriceSessionBySsoTokenCommand(
			commandEnvironment, 
			session,
			priceTerminal,
			ssoToken, 
			login);
		
		// Captured once at creation and handed to each new listener.
		getTempPriceSessionCommandExecutor.mTradingTerminal = commandEnvironment.getTradingTerminal();
		
		getTempPriceSessionCommandExecutor.pdasTempPriceSessionIdProvider = pdasTempPriceSessionIdProvider;
		
		getTempPriceSessionCommandExecutor.initScheduler(commandEnvironment);
		
		return getTempPriceSessionCommandExecutor;
	}
	
	public void initScheduler(CommandEnvironment commandEnvironment)
	{
		timeoutConnectionCallback = new TimeoutConnectionCallback();
		// Login timeout seconds become milliseconds, so 20 seconds gives 20 * 1000 = 20000.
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
		
		// The timer is armed before the listener exists, which is why the timeout callback checks
		// the listener field for null.
		timeoutConnectionCallback.setCallback(pdasPriceTerminalControllerCallback);
		timeoutScheduler.startWithDelay();
		
		TemporarySessionCommandListener temporarySessionCommandListener = new TemporarySessionCommandListener();
		temporarySessionCommandListener.setTerminal(mTradingTerminal);
		temporarySessionCommandListener.setCallback(pdasPriceTerminalControllerCallback);
		temporarySessionCommandListener.setNextExecutor(mPriceSessionCommandExecutor);
		mTemporarySessionCommandListener = temporarySessionCommandListener;
		
		// Subscribed before execute, so a result raised during execute still reaches the listener.
		getTemporarySessionCommand.subscribeStatusChange(temporarySessionCommandListener);
		getTemporarySessionCommand.execute();
	}
	
	protected class TemporarySessionCommandListener implements ICommandStatusListener 
	{
		protected ITradingTerminal tradingTerminal;
		protected IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback;
		protected IPriceSessionCommandExecutor nextExecutor;
		
		public TemporarySessionCommandListener()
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
			getTemporarySessionCommand.unsubscribeStatusChange(this);
			// Success needs a non-null message of type GetTemporaryPriceSession; anything else is
			// reported as an invalid message.
			if(message != null && message.getType() != null && message.getType().equals("GetTemporaryPriceSession"))
			{
				IGetTemporaryPriceSessionMessage temporarySessionMessage = (IGetTemporaryPriceSessionMessage) message;
				String tempPriceSessionId = temporarySessionMessage.getTemporaryPriceSession();
				logger.debug("temporary price session received. session: " + tempPriceSessionId);
				// Stored before the successor runs, because GetPriceSessionCommandExecutor reads
				// the id from this provider when it executes.
				pdasTempPriceSessionIdProvider.setSessionId(tempPriceSessionId);
				
				// The outcome is passed on to the executor given by setSuccessor rather than
				// reported to the callback.
				nextExecutor.execute(pdasPriceTerminalControllerCallback);
			}
			else
			{
				pdasPriceTerminalControllerCallback.onError("The message in 'Terminal CommandStatusListener' is invalid or has an unexpected type");
			}
		}

		/**
		 * The failure text gets the prefix "Get temporary price session: ".
		 */
		public void onError(String error)
		{
			getTemporarySessionCommand.unsubscribeStatusChange(this);
			timeoutScheduler.stop();
			pdasPriceTerminalControllerCallback.onError("Get temporary price session: " + error);
		}

		/**
		 * Cancellation is reported as the error "Cancel".
		 */
		public void onCancel()
		{
			timeoutScheduler.stop();
			getTemporarySessionCommand.unsubscribeStatusChange(this);
			pdasPriceTerminalControllerCallback.onError("Cancel");
		}
	}
	
	/**
	 * Runs when the timeout scheduler fires. After it unsubscribes the listener, a late result no
	 * longer reaches the caller.
	 */
	protected class TimeoutConnectionCallback implements action
	{
		protected IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback;

		public TimeoutConnectionCallback()
		{
			
		}
		
		public void setCallback(IPdasPriceTerminalControllerCallback pdasPriceTerminalControllerCallback)
		{
			this.pdasPriceTerminalControllerCallback = pdasPriceTerminalControllerCallback;
		}
		
		public void invoke()
		{
			timeoutScheduler.stop();
			if(mTemporarySessionCommandListener != null)
			{
				getTemporarySessionCommand.unsubscribeStatusChange(mTemporarySessionCommandListener);
			}
			pdasPriceTerminalControllerCallback.onError("Timeout");
		}
	}

	/**
	 * Stops only the timer, leaving the command and listener as they are.
	 */
	public void stop()
	{
		timeoutScheduler.stop();
	}
}
