/*
 * Contract for creating the feed's outgoing requests. Authorize and heartbeat come back as plain
 * strings, while quote and time-series subscribe and unsubscribe requests come back as
 * IDXFeedMessage objects that carry an id.
 */
package com.pridaria.api.transport.dxfeed.impl.requestmessage;

import com.pridaria.api.transport.dxfeed.impl.requestmessage.entity.DXFeedSubscribeForTimeSeriesRequest;

public interface IDXFeedMessageFactory {
	String createAuthorizeMessage(String login);

	String createHeartbeatMessage(String login);

	IDXFeedMessage createSubscribeForQuotesMessage(String token, String[] symbols);

	IDXFeedMessage createUnsubscribeFromQuotesMessage(String token, String[] symbols);

	IDXFeedMessage createSubscribeForTimeSeriesMessage(String login, DXFeedSubscribeForTimeSeriesRequest[] items);

	IDXFeedMessage createUnsubscribeForTimeSeriesMessage(String login, DXFeedSubscribeForTimeSeriesRequest[] items);
}
