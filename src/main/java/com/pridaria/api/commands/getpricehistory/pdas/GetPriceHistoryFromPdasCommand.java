/*
 * Fetches price history from the server in chunks of at most 300 quotes, chaining requests
 * backward in time until enough quotes are gathered or the request's from date is reached, then
 * merges all chunk responses into one result. execute stores the request under a parent number in
 * pendingRequests, creates the timeout scheduler and sends the first chunk under that same number.
 * Later chunks get fresh numbers linked back to the parent through linkRequestsToParent. The
 * router listener feeds each "PriceHistory" message to processMessage, which maps it to its
 * parent, handles errors, stores the response and either sends the next chunk or finishes.
 * Completion, error and timeout all clear the batch, unsubscribe, stop the timer and report
 * through the wrapped callback.
 */
package com.pridaria.api.commands.getpricehistory.pdas;

import com.pridaria.api.commands.ICommand;
import com.pridaria.api.commands.ICommandFactory;
import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.commands.getpricehistory.IGetPriceHistoryCommandCallback;
import com.pridaria.api.commands.getpricehistory.LocalPriceHistoryCommandCallback;
import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.errors.FXConnectLiteErrorBuilder;
import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.entity.messages.getpricehistory.IGetPriceHistoryMessage;
import com.pridaria.api.entity.pricehistory.PriceHistoryItem;
import com.pridaria.api.entity.pricehistory.PriceHistoryRequest;
import com.pridaria.api.entity.session.PriceTerminalData;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.int_map;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.service.messagerouter.IReceiveNewMessageListener;
import com.pridaria.api.tradingdata.pricehistory.PriceHistoryResultCompiler;
import com.pridaria.api.transport.IMessageFactory;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.utils.StringUtil;
import com.pridaria.api.utils.TimeframeUtils;
import com.pridaria.api.utils.mapvalue.IntValueObject;

import java.util.Date;

public class GetPriceHistoryFromPdasCommand implements ICommandWithStop {
	/**
	 * Interval passed to scheduler.create for the timeout. The timer is restarted before each
	 * chunk is sent, so the window applies per chunk, not to the whole batch.
	 */
	public static final int TIMEOUT = 30000;

	protected PriceHistoryRequest request;
	protected IGetPriceHistoryCommandCallback callback;
	protected IMessageRouter messageRouter;
	protected ICommandFactory commandFactory;
	protected PriceTerminalData priceTerminalData;
	protected IMessageFactory messageFactory;
	protected IRequestNumberGenerator requestNumberGenerator;
	protected IMessageExecutor messageExecutor;
	protected ITimeController timeController;
	protected ISystemSettingsProvider systemSettingsProvider;
	protected IReceiveNewMessageListener receiveNewMessageListener;
	/**
	 * Maps each follow-up chunk's request number to an IntValueObject holding its parent number.
	 * An entry is removed as soon as that chunk's response is matched.
	 */
	protected int_map linkRequestsToParent;
	/**
	 * Maps a parent number to the list of response messages collected so far for that batch.
	 */
	protected int_map responses;
	/**
	 * Maps a parent number to the caller's request. Its presence marks the batch as still active,
	 * and executeNextCommand sends nothing once it is gone.
	 */
	protected int_map pendingRequests;
	protected TimeoutScheduler timeoutScheduler;
	protected ILogger logger;

	/**
	 * The scheduler is created not started; it fires the given action once the interval passes
	 * after a start.
	 */
	protected TimeoutScheduler TimeoutScheduler_create(int interval, action callback) {
		TimeoutScheduler timeoutScheduler = new TimeoutScheduler();
		timeoutScheduler.isStartedField = false;
		timeoutScheduler.mScheduler = scheduler.create(interval, callback);

		return timeoutScheduler;
	}

	/**
	 * Sets up the maps and the listener but does not subscribe to the router. Only create does
	 * that, so a command built with this constructor alone never receives responses.
	 */
	public GetPriceHistoryFromPdasCommand() {
		linkRequestsToParent = new int_map();
		responses = new int_map();
		pendingRequests = new int_map();
		logger = LogManager.getLogger();

		setReceiveNewMessageListener();
	}

	/**
	 * Wraps the callback under the tag "getPricesPdas" and subscribes to "PriceHistory" messages
	 * before returning, so the command is listening before execute can send anything.
	 */
	public static GetPriceHistoryFromPdasCommand create(PriceHistoryRequest request,
			IGetPriceHistoryCommandCallback callback, IMessageRouter messageRouter,
			ICommandFactory commandFactory, PriceTerminalData priceTerminalData,
			IMessageFactory messageFactory, IRequestNumberGenerator requestNumberGenerator,
			IMessageExecutor messageExecutor, ITimeController timeController,
			ISystemSettingsProvider systemSettingsProvider) {
		GetPriceHistoryFromPdasCommand result = new GetPriceHistoryFromPdasCommand();
		result.request = request;
		result.callback = LocalPriceHistoryCommandCallback.create("getPricesPdas", callback);
		result.messageRouter = messageRouter;
		result.commandFactory = commandFactory;
		result.priceTerminalData = priceTerminalData;
		result.messageFactory = messageFactory;
		result.requestNumberGenerator = requestNumberGenerator;
		result.messageExecutor = messageExecutor;
		result.timeController = timeController;
		result.systemSettingsProvider = systemSettingsProvider;

		result.subscribeOnRequiredMessages();

		return result;
	}

	/**
	 * Stops only the timer; the router subscription and the pending batch state stay in place.
	 */
	public void stop() {
		if (timeoutScheduler != null) {
			timeoutScheduler.stop();
		}
	}

	/**
	 * The first request number serves both as the parent key and as the first chunk's number,
	 * because executeNextCommand is called with isChildRequest true. The first chunk ends at the
	 * request's to date.
	 */
	public void execute() {
		int requestNumber = requestNumberGenerator.getNextRequestNumber();

		logger.debug(
				"PriceHistoryManager. Execute request: P-" + String.valueOf(requestNumber) + ". " + request.getInstrument()
						+ " / " + request.getFrom() + "-" + request.getTo() + " / " + request.getQuotesCount());

		TimeoutCallback timeoutCallback = new TimeoutCallback();
		timeoutCallback.setRequestNumber(requestNumber);

		// The timeout action is bound to the parent number, so a timeout on any chunk resolves to
		// this batch.
		timeoutScheduler = TimeoutScheduler_create(TIMEOUT, timeoutCallback);

		pendingRequests.set(requestNumber, request);

		executeNextCommand(requestNumber, true, request.getTo());
	}

	public void subscribeStatusChange(ICommandStatusListener commandStatusListener) {
	}

	public void unsubscribeStatusChange(ICommandStatusListener commandStatusListener) {
	}

	protected void subscribeOnRequiredMessages() {
		messageRouter.subscribeNewMessageReceive("PriceHistory", receiveNewMessageListener);
	}

	protected void setReceiveNewMessageListener() {
		receiveNewMessageListener = new ReceiveNewMessageListener();
	}

	protected void unsubscribeMessages() {
		messageRouter.unsubscribeNewMessageReceive("PriceHistory", receiveNewMessageListener);
	}

	/**
	 * Sends one chunk for the batch. Chunk size: a quote count of 0 or less gives 300; a count of
	 * 1 to 300 is sent whole; above 300 it is the smaller of 300 and the count still missing. For
	 * example, with 750 requested and 600 already received, the chunk size is 150.
	 */
	protected void executeNextCommand(int requestNumber, boolean isChildRequest, Date srcTo) {
		if (!pendingRequests.contains(requestNumber)) {
			return;
		}
		PriceHistoryRequest internalRequest = (PriceHistoryRequest) pendingRequests.get(requestNumber);
		// Despite its name, this variable holds the chunk's quote count, not a request number.
		int internalRequestNumber = internalRequest.getQuotesCount();
		if (internalRequest.getQuotesCount() > 0) {
			if (internalRequest.getQuotesCount() > 300) {
				int receivedQuotesCount = getReceivedQuoteCount(requestNumber);
				internalRequestNumber = ((internalRequest.getQuotesCount() - receivedQuotesCount) > 300) ? 300
						: (internalRequest.getQuotesCount() - receivedQuotesCount);
			}
		} else {
			internalRequestNumber = 300;
		}

		// Follow-up chunks get a fresh number linked to the parent, so their responses can be
		// traced back to the batch.
		if (!isChildRequest) {
			int parentRequest = requestNumber;
			requestNumber = requestNumberGenerator.getNextRequestNumber();
			linkRequestsToParent.set(requestNumber, IntValueObject.create(parentRequest));

			logger.debug("PriceHistoryManager. Execute request: " + String.valueOf(requestNumber) + ". Parent request: P-"
					+ String.valueOf(parentRequest));
		}

		// The chunk keeps instrument, timeframe, from date and descriptor, but ends at srcTo, so
		// each chunk reaches further back than the one before.
		PriceHistoryRequest childRequest = PriceHistoryRequest.create(internalRequest.getInstrument(),
				internalRequest.getTimeframe(), internalRequest.getFrom(), srcTo, internalRequestNumber,
				internalRequest.getInstrumentDescriptor());

		ICommand command = commandFactory.createGetPriceHistoryCommand(childRequest, messageExecutor, priceTerminalData,
				messageFactory, requestNumber);
		// The timer restarts before the command runs, giving each chunk a full timeout window.
		timeoutScheduler.startWithDelay();
		command.execute();
	}

	protected void processMessage(IMessage message) {
		logger.debug("PriceHistoryManager. Receive message: " + message.getType());
		// Messages of any other type, or with no type, are ignored.
		if (message.getType() == null || !message.getType().equals("PriceHistory")) {
			return;
		}
		IGetPriceHistoryMessage response = (IGetPriceHistoryMessage) message;
		int initialRequestNumber = StringUtil.getRequestNumber(response.getRequestId());
		// Drops responses whose number is neither a pending parent nor a linked chunk, such as
		// those for other commands or for an already cleared batch.
		if (!isOurResponse(initialRequestNumber)) {
			return;
		}
		int parentRequest = processBatchRequest(initialRequestNumber);

		logger.debug("PriceHistoryManager. Receive response. Request: " + String.valueOf(initialRequestNumber)
				+ ". Parent request: P-" + String.valueOf(parentRequest));

		// A "No data found" error after earlier data was collected falls through to finishProcess,
		// so the chunks gathered so far are delivered. Any other error ends the batch in
		// processError.
		if (response.getError() != null) {
			if (processError(response, parentRequest, initialRequestNumber)) {
				return;
			}
		}
		finishProcess(response, parentRequest, initialRequestNumber);
	}

	protected boolean isOurResponse(int requestNumber) {
		return pendingRequests.contains(requestNumber) || linkRequestsToParent.contains(requestNumber);
	}

	/**
	 * Stops the timer for the chunk just answered. With no prices, the date stays at the
	 * server-time form of 1900-01-01, which is before any realistic from date, so isBatchCompleted
	 * treats the batch as done.
	 */
	protected void finishProcess(IGetPriceHistoryMessage response, int parentRequest, int initialRequestNumber) {
		timeoutScheduler.stop();
		Date lastReceiveServerDate = timeController.toServerTime(stdlib.mkdate(1900, 1, 1));
		PriceHistoryItem[] priceHistoryItems = response.getPrices();
		if (priceHistoryItems.length > 0) {
			// With prices, the next chunk's end is the server-time date of item 0, moved one
			// timeframe step earlier by subtracting the timeframe's Jdn increment.
			lastReceiveServerDate = timeController.toServerTime(priceHistoryItems[0].getDate());
			if (pendingRequests.contains(parentRequest)) {
				PriceHistoryRequest internalRequest = (PriceHistoryRequest) pendingRequests.get(parentRequest);
				lastReceiveServerDate = stdlib.fromJdn(stdlib.toJdn(lastReceiveServerDate)
						- TimeframeUtils.getJdnIncrement(internalRequest.getTimeframe()));
			}
		}

		// isBatchCompleted is checked before this response is stored, which is why it adds
		// priceCount to the stored total itself.
		if (isBatchCompleted(parentRequest, lastReceiveServerDate, priceHistoryItems.length)) {
			logger.debug("PriceHistoryManager. Batch with parent request (P-" + String.valueOf(parentRequest)
					+ ") is complete");
			// The final response is added before prepareResult, so it is part of the merged
			// result.
			addResponse(parentRequest, response);
			IPriceHistoryResponse result = prepareResult(parentRequest, false);
			// Clearing must follow prepareResult, because it removes the stored response list.
			// Clearing before the callback also means the command has unsubscribed before the
			// caller hears of the result.
			clearBatchRequest(parentRequest);
			callback.onSuccess(result);
		} else {
			logger.debug("PriceHistoryManager. Collect response on request: " + String.valueOf(initialRequestNumber));
			addResponse(parentRequest, response);
			// Passing false makes executeNextCommand generate and link a new number under this
			// parent.
			executeNextCommand(parentRequest, false, lastReceiveServerDate);
		}
	}

	/**
	 * Returns false only when responses are already stored and the error text contains "No data
	 * found", so processing continues. Otherwise it clears the batch, reports the error and
	 * returns true so the caller stops.
	 */
	protected boolean processError(IGetPriceHistoryMessage response, int parentRequest, int initialRequestNumber) {
		if (hasResult(parentRequest) && (stdlib.indexOf(response.getError(), "No data found", false) > -1)) {
			logger.debug("PriceHistoryManager. Response (" + String.valueOf(initialRequestNumber)
					+ ") has not data but we has data from previous response chain");
			return false;
		}

		FXConnectLiteErrorBuilder errorBuilder = new FXConnectLiteErrorBuilder();
		errorBuilder.setMessage(response.getError());
		clearBatchRequest(parentRequest);
		logger.debug("PriceHistoryManager. Response (" + String.valueOf(initialRequestNumber) + ") failed: "
				+ response.getError());
		callback.onError(errorBuilder.build());

		return true;
	}

	/**
	 * Creates the batch's list on its first response and appends to it afterward.
	 */
	protected void addResponse(int parentRequest, IGetPriceHistoryMessage response) {
		list messages = (responses.contains(parentRequest)) ? (list) responses.get(parentRequest)
				: new list();
		if (!responses.contains(parentRequest)) {
			responses.set(parentRequest, messages);
		}
		messages.add(response);
	}

	/**
	 * Returns true once the batch is no longer pending. When a positive count was requested, it is
	 * complete when stored plus current quotes reach that count: 600 stored plus 150 now, with 750
	 * requested, completes it. Otherwise it is complete when the from date's Jdn is at or past the
	 * last date's Jdn, or the gap between them is under one timeframe increment. For example, from
	 * at 10, last at 12 and an increment of 1 gives a gap of 2, so another chunk is needed.
	 */
	protected boolean isBatchCompleted(int parentRequest, Date lastReceiveServerDate, int priceCount) {
		if (pendingRequests.contains(parentRequest)) {
			PriceHistoryRequest internalRequest = (PriceHistoryRequest) pendingRequests.get(parentRequest);
			if (internalRequest.getQuotesCount() > 0) {
				if (responses.contains(parentRequest)) {
					if ((priceCount + getReceivedQuoteCount(parentRequest)) >= internalRequest.getQuotesCount()) {
						return true;
					}
				} else if (priceCount >= internalRequest.getQuotesCount()) {
					return true;
				}
			}
			if (!((stdlib.toJdn(internalRequest.getFrom()) >= stdlib.toJdn(lastReceiveServerDate))
					|| ((stdlib.toJdn(lastReceiveServerDate) - stdlib.toJdn(internalRequest.getFrom())) < TimeframeUtils
							.getJdnIncrement(internalRequest.getTimeframe())))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sums the price counts of all stored messages. It gives 0 when the batch is not pending or
	 * nothing has been stored yet.
	 */
	protected int getReceivedQuoteCount(int parentRequest) {
		int count = 0;
		if (pendingRequests.contains(parentRequest) && responses.contains(parentRequest)) {
			list messages = (list) responses.get(parentRequest);
			for (int i = 0; i <= (messages.length() - 1); i++) {
				count += ((IGetPriceHistoryMessage) messages.get(i)).getPrices().length;
			}
		}

		return count;
	}

	/**
	 * A linked chunk number resolves to its parent and the link is dropped. An unlinked number,
	 * such as the first chunk's, which equals the parent, is returned as is.
	 */
	protected int processBatchRequest(int requestNumber) {
		int result = requestNumber;
		if (linkRequestsToParent.contains(requestNumber)) {
			result = ((IntValueObject) linkRequestsToParent.get(requestNumber)).get();
			linkRequestsToParent.remove(requestNumber);
		}
		return result;
	}

	/**
	 * Unsubscribing the listener ends all message handling for this command, not just for this
	 * parent, so one command serves one batch.
	 */
	protected void clearBatchRequest(int parentRequest) {
		unsubscribeMessages();
		timeoutScheduler.stop();

		if (responses.contains(parentRequest)) {
			responses.remove(parentRequest);
		}
		if (pendingRequests.contains(parentRequest)) {
			pendingRequests.remove(parentRequest);
		}
	}

	protected boolean hasResult(int parentRequest) {
		return (responses.contains(parentRequest) && (((list) responses.get(parentRequest)).length() > 0));
	}

	/**
	 * Bid and ask adjustments come from the command's own request field. The only caller shown
	 * passes isPartialResult as false.
	 */
	protected IPriceHistoryResponse prepareResult(int parentRequest, boolean isPartialResult) {
		list messages = (list) responses.get(parentRequest);
		return new PriceHistoryResultCompiler().compileResult(messages, request.getBidAdjustment(),
				request.getAskAdjustment(), isPartialResult);
	}

	protected class ReceiveNewMessageListener implements IReceiveNewMessageListener {
		public void onNewMessageReceive(IMessage message) {
			processMessage(message);
		}
	}

	/**
	 * Keeps a started flag alongside the scheduler, set by the start methods and cleared by stop.
	 */
	protected class TimeoutScheduler {
		protected boolean isStartedField;
		protected scheduler mScheduler;

		public boolean isStarted() {
			return isStartedField;
		}

		public void startImmediately() {
			isStartedField = true;
			mScheduler.startImmediately();
		}

		public void startWithDelay() {
			isStartedField = true;
			mScheduler.startWithDelay();
		}

		public void stop() {
			isStartedField = false;
			mScheduler.stop();
		}
	}

	/**
	 * The request number is the parent number set in execute, which processBatchRequest returns
	 * unchanged. The pending request is read for its instrument name before the batch is cleared
	 * and the timeout error is reported.
	 */
	protected class TimeoutCallback implements action {
		protected int requestNumber;

		public void invoke() {
			int parentRequestNumber = processBatchRequest(requestNumber);
			PriceHistoryRequest historyHistory = (PriceHistoryRequest) pendingRequests.get(parentRequestNumber);
			String errorMessage = "Get history is timed out on instrument '" + historyHistory.getInstrument() + "'";
			FXConnectLiteErrorBuilder errorBuilder = new FXConnectLiteErrorBuilder();
			errorBuilder.setMessage(errorMessage);
			clearBatchRequest(parentRequestNumber);
			logger.debug("PriceHistoryManager. " + errorMessage);
			callback.onError(errorBuilder.build());
		}

		public void setRequestNumber(int requestNumber) {
			this.requestNumber = requestNumber;
		}
	}
}
