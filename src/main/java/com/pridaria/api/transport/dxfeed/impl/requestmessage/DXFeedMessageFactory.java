/*
 * Builds the outgoing request messages for the feed connection by passing each kind to its message
 * class's static create method. Every create method is given the one request number generator made
 * in the constructor. As a result, all messages from one factory instance draw their numbers from
 * the same generator.
 */
package com.pridaria.api.transport.dxfeed.impl.requestmessage;

import com.pridaria.api.transport.dxfeed.impl.requestmessage.entity.DXFeedSubscribeForTimeSeriesRequest;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.impl.DXFeedAuthorizeMessage;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.impl.DXFeedHeartbeatMessage;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.impl.DXFeedSubscribeForQuotesMessage;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.impl.DXFeedSubscribeForTimeSeriesMessage;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.impl.DXFeedUnsubscribeForQuotesMessage;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.impl.DXFeedUnsubscribeForTimeSeriesMessage;
import com.pridaria.api.transport.pdas.IRequestNumberGenerator;
import com.pridaria.api.transport.pdas.impl.RequestNumberGenerator;

public class DXFeedMessageFactory implements IDXFeedMessageFactory {

	/**
	 * Read on every create call, so replacing it after construction affects only messages made
	 * afterwards.
	 */
	protected IRequestNumberGenerator requestNumberGenerator;

	public DXFeedMessageFactory() {
		requestNumberGenerator = new RequestNumberGenerator();
	}

	@Override
	public String createAuthorizeMessage(String login) {
		return DXFeedAuthorizeMessage.create(login, requestNumberGenerator);
	}

	@Override
	public String createHeartbeatMessage(String login) {
		return DXFeedHeartbeatMessage.create(login, requestNumberGenerator);
	}

	/**
	 * Subscription messages come back as IDXFeedMessage, which pairs the text with an id, while
	 * authorize and heartbeat return only the text.
	 */
	@Override
	public IDXFeedMessage createSubscribeForQuotesMessage(String login, String[] symbols) {
		return DXFeedSubscribeForQuotesMessage.create(login, symbols, requestNumberGenerator);
	}

	@Override
	public IDXFeedMessage createUnsubscribeFromQuotesMessage(String login, String[] symbols) {
		return DXFeedUnsubscribeForQuotesMessage.create(login, symbols, requestNumberGenerator);
	}

	@Override
	public IDXFeedMessage createSubscribeForTimeSeriesMessage(String login, DXFeedSubscribeForTimeSeriesRequest[] items) {
		return DXFeedSubscribeForTimeSeriesMessage.create(login, items, requestNumberGenerator);
	}

	@Override
	public IDXFeedMessage createUnsubscribeForTimeSeriesMessage(String login, DXFeedSubscribeForTimeSeriesRequest[] items) {
		return DXFeedUnsubscribeForTimeSeriesMessage.create(login, items, requestNumberGenerator);
	}
}
