package com.pridaria.api.interfaces.tradingdata.orders;

import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.request.changeorder.ChangeOrderRequest;
import com.pridaria.api.entity.order.request.closeallpositions.CloseAllPositionsRequest;
import com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequest;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;
import com.pridaria.api.entity.order.request.marketorder.MarketOrderRequest;
import com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequest;
import com.pridaria.api.entity.order.request.stoplimit.StopOrderRequest;
import com.pridaria.api.interfaces.tradingdata.IDataManager;

/**
 * Orders manager.
 */
public interface IOrdersManager extends IDataManager {

    /**
     * This method is used to modify price of the specified active order.
     *
     * @param request order change request.
     */
    void changeOrder(ChangeOrderRequest request);

    /**
     * This method is used to close all open positions.
     *
     * @param request close all positions request.
     */
    void closeAllPositions(CloseAllPositionsRequest request);

    /**
     * This method is used to close open positions from specified account with specified conditions and Time in Force.
     *
     * @param request close open position request.
     */
    void createCloseMarketOrder(CloseMarketOrderRequest request);

    /**
     * This method is used to create an entry order with specified entry parameters and market flag.
     *
     * @param request request to create entry order.
     */
    void createEntryOrder(EntryOrderRequest request);

    /**
     * This method is used to create a limit entry order with specified entry parameters.
     *
     * @param request request to create limit entry order.
     */
    void createLimitEntryOrder(EntryOrderRequest request);

    /**
     * This method is used to create a limit order with specified parameters
     *
     * @param request request to create limit order
     */
    void createLimitOrder(LimitOrderRequest request);

    /**
     * This method creates an OCO order with specified entry parameters and market flag. For each entry order request one entry order is created on the server.
     *
     * @param requests to create OCO order.
     */
    void createOcoOrder(EntryOrderRequest[] requests);

    /**
     * This method is used to open market order for market price.
     *
     * @param request request to create open market order.
     */
    void createOpenMarketOrder(MarketOrderRequest request);

    /**
     * This method is used to create an stop entry order with specified entry parameters.
     *
     * @param request request to create entry order.
     */
    void createStopEntryOrder(EntryOrderRequest request);

    /**
     * This method is used to create a stop order with specified parameters
     *
     * @param request request to create stop order
     */
    void createStopOrder(StopOrderRequest request);

    /**
     * This method gets aggregated order instance for the specified order id.
     * Use it if want to get data with calculation of order type, lot size and
     * real status from server.
     *
     * @param orderId order id.
     *
     * @return calculated order instance.
     */
    Order getOrderById(String orderId);

    /**
     * This method gets all aggregated order instances from order manager.
     * Use it if want to get data with calculation of order type, lot size and
     * real status from server.
     *
     * @return aggregated order instances from order manager.
     */
    Order[] getOrdersSnapshot();

    /**
     * This method returns a factory which provides order request builders for all order types.
     *
     * @return a factory which provides order request builders for all order types.
     */
    IOrdersRequestBuilderFactory getRequestFactory();

    /**
     * This method is used to delete specified active order.
     *
     * @param orderId order id.
     */
    void removeOrder(String orderId);

    /**
     * This method adds an "Orders change" event receiver.
     *
     * @param receiver an "Orders change" event receiver.
     */
    void subscribeOrderChange(IOrderChangeListener receiver);

    /**
     * This method removes the "Orders change" event receiver.
     *
     * @param receiver the "Orders change" event receiver.
     */
    void unsubscribeOrderChange(IOrderChangeListener receiver);

}
