/*
 * Sends a PDAS transport message over HTTP and feeds the reply into the message router. execute
 * casts the message to PdasTransportMessage and creates the shared httpCommunicator on first use.
 * It then wraps that communicator through the factory and posts the URL and XML body with a fresh
 * ResponseCallback holding the request type and the caller's callback. On status 200 the reply is
 * parsed by request type and published; other statuses and parse exceptions go to onError. The
 * factory, parser and router come only from setters, so they must be set before execute runs.
 */
package com.pridaria.api.transport.pdas.messageexecutor;

import com.pridaria.api.entity.messages.IMessage;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.IHttpPdasCommunicatorFactory;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.httpCommunicator;
import com.pridaria.api.luaxstdlib.httpResponseCallback;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.service.messageexecutor.IMessageExecutor;
import com.pridaria.api.service.messageexecutor.IMessageExecutorCallback;
import com.pridaria.api.service.messagerouter.IMessageRouter;
import com.pridaria.api.transport.IMessageParser;
import com.pridaria.api.transport.ITransportMessage;
import com.pridaria.api.transport.pdas.impl.PdasTransportMessage;

public class PdasMessageExecutor implements IMessageExecutor {
	protected httpCommunicator communicator;
	protected IMessageParser messageParser;
	protected IMessageRouter messageRouter;
	protected ILogger logger;
	protected IHttpPdasCommunicatorFactory httpPdasCommunicatorFactory;
	
	/**
	 * One instance per execute call, so each response keeps its own request type and listener; it
	 * reads the outer logger, parser and router when the reply arrives.
	 */
	protected class ResponseCallback extends httpResponseCallback {
		protected IMessageExecutorCallback listener;
		protected String requestType;
		public void onComplete(int status, String content) {
			logger.debug("PdasMessageExecutor. Complete (" + requestType + ") status: " + String.valueOf(status));
			if (status == 200) {
				// Success is signalled before parsing, so a body that fails to parse reaches the
				// listener as onSuccessSent followed by onError.
				listener.onSuccessSent();
				IMessage[] messages;
				try {
					logger.debug("PdasMessageExecutor. Parse response (" + requestType + ")");
					messages = messageParser.parse(requestType, content);
					int count;
					// The count only feeds the log line; a null parse result logs 0 and is still
					// passed to publishNewMessage as null.
					if (messages != null) {
						count = messages.length;
					}
					else {
						count = 0;
					}
					logger.debug("PdasMessageExecutor. Publish parsed messages (" + requestType + ") count: " + String.valueOf(count));
					messageRouter.publishNewMessage(messages);
				}
				catch (exception e) {
					logger.error("PdasMessageExecutor. Parse response (" + requestType + ") error: " + e.getMessage());
					onError(e.getMessage());
				}
			}
			else {
				logger.error("PdasMessageExecutor. Failed (" + requestType + ") error: Unexpected status");
				onError("Unexpected status " + String.valueOf(status));
			}
		}
		public void onError(String message) {
			logger.warning("PdasMessageExecutor. Failed (" + requestType + ") error: " + message);
			listener.onError(message);
		}
		public void setRequestType(String value) {
			requestType = value;
		}
		public void setListener(IMessageExecutorCallback value) {
			listener = value;
		}
	}
	
	public PdasMessageExecutor() {
		communicator = null;
		logger = LogManager.getLogger();
	}
	
	public void execute(ITransportMessage message, IMessageExecutorCallback callback) {
		logger.debug("PdasMessageExecutor. Execute " + message.getType());
		// Any other ITransportMessage type fails here with ClassCastException.
		PdasTransportMessage pdasMessage = (PdasTransportMessage) message;
		// Created once and reused by later calls unless setHttpExecutor replaces it; cancel acts
		// on this same instance, so it needs an earlier execute or setHttpExecutor call.
		if (communicator == null) {
			communicator = new httpCommunicator();
		}
		ResponseCallback response = new ResponseCallback();
		response.setRequestType(message.getType());
		response.setListener(callback);
		httpPdasCommunicatorFactory
			.createHttpPdasCommunicator(communicator)
			.sendMessage(pdasMessage.getUrl(), pdasMessage.getXmlBody(), response);
	}
	
	public void cancel() {
		communicator.cancel();
	}
	
	public void setHttpPdasExecutorFactory(IHttpPdasCommunicatorFactory value) {
		httpPdasCommunicatorFactory = value;
	}
	
	public void setHttpExecutor(httpCommunicator value) {
		communicator = value;
	}
	
	public void setMessageParser(IMessageParser value) {
		messageParser = value;
	}
	
	public void setMessageRouter(IMessageRouter value) {
		messageRouter = value;
	}
}
