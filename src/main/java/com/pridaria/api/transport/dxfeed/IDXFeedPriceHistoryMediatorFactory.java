/*
 * Builds a price-history mediator bound to the given IDXFeedConnection.
 */
package com.pridaria.api.transport.dxfeed;

public interface IDXFeedPriceHistoryMediatorFactory {

    IDXFeedPriceHistoryMediator createMediator(IDXFeedConnection connection);

}
