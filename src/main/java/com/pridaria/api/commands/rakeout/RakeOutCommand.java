/*
 * Polls a remote side by repeatedly sending a rake-out request through a message executor,
 * retrying on failure and reporting only the final failure to status listeners. The polling
 * scheduler fires RakeOutAction, which arms the timeout and sends the message. The executor
 * callback either re-arms polling after the period, or passes the failure to processError.
 * processError counts failures against the resilience limit and uses the attempt scheduler to
 * restart polling. All three schedulers share the canceled flag and attempts counter, and
 * createSchedulers must have run, as the builder's build does, before execute, which does not
 * null-check the polling scheduler.
 */
package com.pridaria.api.commands.rakeout;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.publisher.ICommandStatusPublisher;
import com.pridaria.api.commands.publisher.impl.CommandStatusPublisher;
import com.pridaria.api.entity.connection.ConnectionParameters;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.session.ISession;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messageexecutor.IMessageExecutorCallback;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;

public class RakeOutCommand implements IRakeOutCommand {

	/**
	 * Each command owns its own publisher; listeners subscribed here only hear about this command.
	 */
	protected ICommandStatusPublisher publisher = new CommandStatusPublisher();
	protected IMessageExecutor messageExecutor;
	protected IMessageFactory messageFactory;
	protected IRequestNumberGenerator requestNumberGenerator;
	protected ISession session;
	protected IMessageRouter messageRouter;
	protected ConnectionParameters connectionParameters;
	/**
	 * Delay between a successful send and the next poll (60000 ms); a negative value stops any
	 * rescheduling, see the checks in the callback and AttemptAction.
	 */
	protected int periodInMilliseconds = 60 * 1000;
	protected int stikingTime = 3 * 1000;
	protected scheduler pollingScheduler;
	protected scheduler attemptScheduler;
	protected MessageExecutorCallback messageExecutorCallback = new MessageExecutorCallback();
	protected boolean canceled = false;
	/**
	 * Consecutive failures since the last success or give-up; reset by execute, onSuccessSent and
	 * processError once the limit is exceeded.
	 */
	protected int attempts = 0;
	protected scheduler timeoutScheduler;
	/**
	 * If no callback arrives within 10000 ms, TimeoutAction treats the send as failed.
	 */
	protected int timeoutInterval = 10 * 1000;
	protected String applicationName;
	protected String login;
	protected ILogger logger = LogManager.getLogger();

	/**
	 * Overridden by subclasses to send a different request; stikingTime is passed through
	 * unchanged.
	 */
	protected ITransportMessage getTransportMessage() {
		return messageFactory.createRakeOutRequestMessage(session, stikingTime, requestNumberGenerator);
	}
	
	/**
	 * Resets state so a command stopped earlier can be executed again, then sends the first
	 * request at once instead of waiting a full period.
	 */
	public void execute() {
		logger.debug("Execute command '" + getCommandName() + "'");
		canceled = false;
		attempts = 0;
		pollingScheduler.startImmediately();
	}

	/**
	 * Cancels the in-flight send first and sets canceled so that any scheduler action firing
	 * afterwards does nothing.
	 */
	public void stop() {
		logger.debug("Stop command '" + getCommandName() + "'");
		messageExecutor.cancel();
		canceled = true;
		if (pollingScheduler != null) {
			pollingScheduler.stop();
		}
		if (attemptScheduler != null) {
			attemptScheduler.stop();
		}
		if (timeoutScheduler != null) {
			timeoutScheduler.stop();
		}
	}

	public void subscribeStatusChange(ICommandStatusListener listener) {
		publisher.subscribe(listener);
	}

	public void unsubscribeStatusChange(ICommandStatusListener listener) {
		publisher.unsubscribe(listener);
	}

	public void setSession(ISession session) {
		this.session = session;
	}

	/**
	 * Reads the resilience settings, so connection parameters must be set beforehand; the period
	 * and timeout values in effect at this moment are the ones used.
	 */
	protected void createSchedulers() {
		pollingScheduler = scheduler.create(periodInMilliseconds, new RakeOutAction());
		attemptScheduler = scheduler.create(connectionParameters.getResilience().getPeriodInMilliseconds(), new AttemptAction());
		timeoutScheduler = scheduler.create(timeoutInterval, new TimeoutAction());
	}

	/**
	 * With a resilience limit of 3, failures 1 to 3 each schedule a retry; the 4th gives attempts
	 * 4 > 3, so listeners get the error and the counter returns to 0, and no further poll is
	 * scheduled.
	 */
	protected void processError(String error) {
		attempts++;
		if (attempts > connectionParameters.getResilience().getAttempts()) {
			logger.error("Send message '" + getCommandName() + "' failed: " + error);
			attempts = 0;
			publisher.notifyError(getCommandName() + " error: " + error);
		} else {
			logger.warning("Send message '" + getCommandName() + "' failed: " + error);
			if (attemptScheduler != null) {
				logger.debug(getCommandName() + ". Schedule new attempt " + String.valueOf(attempts) + "/" + String.valueOf(connectionParameters.getResilience().getAttempts()));
				attemptScheduler.startWithDelay();
			}
		}
	}

	protected String getCommandName() {
		return "RakeOutCommand";
	}

	protected class RakeOutAction implements action {

		/**
		 * Stops the polling scheduler so that it fires once per arming, and the timeout is armed
		 * before sending so that a send that never reports back is still counted as a failure.
		 */
		public void invoke() {
			if (pollingScheduler != null) {
				pollingScheduler.stop();

				if (!canceled) {
					ITransportMessage transportMessage = getTransportMessage();
					timeoutScheduler.startWithDelay();
					messageExecutor.execute(transportMessage, messageExecutorCallback);
				}
			}
		}
	}

	/**
	 * Single shared instance, so every send reports into the same counters and flags.
	 */
	protected class MessageExecutorCallback implements IMessageExecutorCallback {

		public void onSuccessSent() {
			logger.debug("Message '" + getCommandName() + "' successfully sent");
			attempts = 0;
			if (timeoutScheduler != null) {
				timeoutScheduler.stop();
			}
			// START next scheduler
			if (!canceled && pollingScheduler != null && periodInMilliseconds >= 0) {
				logger.debug(getCommandName() + ". Schedule new start");
				pollingScheduler.startWithDelay();
			}
		}

		/**
		 * Stops the timeout first so one failed send is not counted twice.
		 */
		public void onError(String error) {
			if (timeoutScheduler != null) {
				timeoutScheduler.stop();
			}
			processError(error);
		}
	}

	/**
	 * Retries by restarting polling immediately rather than waiting a full period, unless the
	 * command was stopped meanwhile.
	 */
	protected class AttemptAction implements action {

		public void invoke() {
			if (attemptScheduler != null) {
				attemptScheduler.stop();

				if (!canceled && pollingScheduler != null && periodInMilliseconds >= 0) {
					pollingScheduler.startImmediately();
				}
			}
		}
	}

	/**
	 * Turns a missing callback into an ordinary failure, so it uses the same retry limit as
	 * executor errors.
	 */
	protected class TimeoutAction implements action {

		public void invoke() {
			if (timeoutScheduler != null) {
				timeoutScheduler.stop();

				processError("Command execution timeout");
			}
		}
	}
}
