/*
 * Declares order handling on top of the trade base: subscribing and unsubscribing an offer, and
 * creating market, OCO, limit, stop, entry, close, change and delete requests. It also covers
 * refreshing orders and reading per-account lists or one order by id.
 */
package com.prilavan.domain.repository.interf;

import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.domain.repository.base.IBaseTradeRepository;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.model.remote.OrderParams;

import java.util.List;

public interface IOrdersRepository extends IBaseTradeRepository<OrderModel> {

    void subscribe(String offerId, ISubscribeInstrumentsCallback subscribeCallback);

    void unsubscribe(String offerId, ISubscribeInstrumentsCallback subscribeCallback);

    /**
     * Each create call reports its outcome through an IOrderResponseListener instead of returning
     * a value.
     */
    void createMarketOrderWithRequest(OrderParams orderParams, IOrderResponseListener responseListener);

    /**
     * OCO takes two parameter sets, the entry and the stop loss, with a single listener for both.
     */
    void createOCOOrderWithRequest(OrderParams entryOrderParams, OrderParams stopLossOrderParams, IOrderResponseListener responseListener);

    void createLimitOrderWithRequest(OrderParams orderParams, IOrderResponseListener responseListener);

    void createStopOrderWithRequest(OrderParams orderParams, IOrderResponseListener responseListener);

    void createEntryOrderWithRequest(OrderParams orderParams, IOrderResponseListener responseListener);

    void createCloseOrderWithRequest(OrderParams orderParams, IOrderResponseListener responseListener);

    /**
     * Delete needs only the order id, not a full OrderParams.
     */
    void createDeleteOrderWithRequest(String orderId, IOrderResponseListener responseListener);

    void createChangeOrderWithRequest(OrderParams orderParams, IOrderResponseListener responseListener);

    /**
     * Refresh reports completion through an ISimpleResponseListener.
     */
    void refreshOrders(ISimpleResponseListener responseListener);

    /**
     * Can throw TableNotReadyException, unlike getSingleOrder, which declares no exception.
     */
    List<OrderModel> getOrders(String accountId) throws TableNotReadyException;

    OrderModel getSingleOrder(String orderId);

}
