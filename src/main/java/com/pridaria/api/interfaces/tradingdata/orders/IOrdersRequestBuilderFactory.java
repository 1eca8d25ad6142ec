package com.pridaria.api.interfaces.tradingdata.orders;

import com.pridaria.api.entity.order.request.changeorder.ChangeOrderRequestBuilder;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsRequestBuilder;
import com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequestBuilder;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequestBuilder;
import com.pridaria.api.entity.order.request.marketorder.MarketOrderRequestBuilder;
import com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequestBuilder;
import com.pridaria.api.entity.order.request.stoplimit.StopOrderRequestBuilder;

/**
 * A factory which provides request builders for all order types.
 */
public interface IOrdersRequestBuilderFactory {

    /**
     * This method creates a request builder for change order request.
     *
     * @return a request builder for change order request.
     */
    ChangeOrderRequestBuilder createChangeOrderRequestBuilder();

    /**
     * This method creates a request builder for close all positions request.
     *
     * @return a request builder for close all positions request.
     */
    CloseAllPositionsRequestBuilder createCloseAllPositionsRequestBuilder();

    /**
     * This method creates a request builder for close market order request.
     *
     * @return a request builder for close market order request.
     */
    CloseMarketOrderRequestBuilder createCloseMarketOrderRequestBuilder();

    /**
     * This method creates a request builder for entry order request.
     *
     * @return a request builder for entry order request.
     */
    EntryOrderRequestBuilder createEntryOrderRequestBuilder();

    /**
     * This method creates a request builder for limit order request.
     *
     * @return a request builder for limit order request.
     */
    LimitOrderRequestBuilder createLimitOrderRequestBuilder();

    /**
     * This method creates a request builder for open market order request.
     *
     * @return a request builder for open market order request.
     */
    MarketOrderRequestBuilder createMarketOrderRequestBuilder();

    /**
     * This method creates a request builder for stop order request.
     *
     * @return a request builder for stop order request.
     */
    StopOrderRequestBuilder createStopOrderRequestBuilder();

}
