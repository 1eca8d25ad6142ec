/*
 * Adapts the trading library's orders manager to the app's orders repository. It reads order
 * snapshots for one account and maps them to app models, keeps a single live change subscription
 * for an app listener, and turns OrderParams into the library's market, entry, OCO, close, change,
 * stop and limit requests. Each method that builds a request first runs checkOrderParams, which
 * either posts a null-parameter failure through the Handler or subscribes a per-request change
 * listener. Results therefore reach the caller only through those listeners, never as return
 * values. The synchronized methods guard the shared subscription fields and the cached order list.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;
import android.util.Log;

import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.request.changeorder.ChangeOrderRequestBuilder;
import com.pridaria.api.entity.order.request.closemarketorder.CloseMarketOrderRequestBuilder;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequest;
import com.pridaria.api.entity.order.request.entry.EntryOrderRequestBuilder;
import com.pridaria.api.entity.order.request.marketorder.MarketOrderRequestBuilder;
import com.pridaria.api.entity.order.request.stoplimit.LimitOrderRequestBuilder;
import com.pridaria.api.entity.order.request.stoplimit.StopOrderRequestBuilder;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.instruments.ISubscribeInstrumentsCallback;
import com.pridaria.api.interfaces.tradingdata.orders.IOrderChangeListener;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersManager;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCLiteOrderChangeListenerFactory;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCLiteOrderCreateChangeListenerFactory;
import com.prilavan.domain.api_core.fc_lite.listeners.implementation.FCLiteOrderCreateChangeListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.repository.interf.IOrdersRepository;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OrderModel;
import com.prilavan.model.remote.OrderParams;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FCLiteOrdersRepository implements IOrdersRepository {

    private static final String TAG = FCLiteOrdersRepository.class.getSimpleName();

    /**
     * Message posted to the response listener when checkOrderParams receives a null OrderParams.
     */
    private static final String NULL_ORDER_PARAMETER = "null order parameter";

    private boolean parseQueued;
    /**
     * Holds the list built by the latest parseOrders call. getOrders returns this same list, so
     * the next call replaces a caller's list rather than updating it.
     */
    private List<OrderModel> orderModelList;

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final IMapper<Order, OrderModel> orderMapper;
    private final IFCLiteOrderCreateChangeListenerFactory createListenerFactory;
    private final IFCLiteOrderChangeListenerFactory orderListenerFactory;

    /**
     * Used to post null-parameter failures, so onOrderFailed runs on the Handler's thread instead
     * of the caller's.
     */
    private final Handler handler;

    /**
     * The single library subscription made by getUpdates, paired with the app listener it wraps.
     * removeUpdates compares against updateListener to decide whether to drop it.
     */
    private IOrderChangeListener orderUpdateListener;
    private IDataUpdateListener<OrderModel> updateListener;

    /**
     * Only stores the dependencies; no subscription or manager call happens here. The orders
     * manager is fetched from the helper again on each call rather than kept.
     */
    @Inject
    public FCLiteOrdersRepository(IForexConnectLiteHelper forexConnectLiteHelper, Handler handler,
                                  IMapper<Order, OrderModel> orderMapper, IFCLiteOrderCreateChangeListenerFactory createListenerFactory,
                                  IFCLiteOrderChangeListenerFactory orderListenerFactory) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.handler = handler;
        this.orderMapper = orderMapper;
        this.createListenerFactory = createListenerFactory;
        this.orderListenerFactory = orderListenerFactory;
    }

    /**
     * Keeps at most one order-change subscription. Any earlier wrapper is removed before the new
     * one from orderListenerFactory is registered, so calling twice does not deliver each change
     * twice, and the earlier app listener stops receiving changes.
     */
    @Override
    public synchronized void getUpdates(IDataUpdateListener<OrderModel> updateListener) {
        IOrdersManager ordersManager = forexConnectLiteHelper.getOrdersManager();
        if (orderUpdateListener != null) ordersManager.unsubscribeOrderChange(orderUpdateListener);

        orderUpdateListener = orderListenerFactory.create(updateListener);
        // Stored so removeUpdates can tell whether the current subscription still belongs to the
        // listener it is asked to remove.
        this.updateListener = updateListener;
        ordersManager.subscribeOrderChange(orderUpdateListener);
    }

    @Override
    public synchronized void removeUpdates(IDataUpdateListener<OrderModel> updateListener) {
        // Unsubscribes only while the subscription is still this listener's, not one that replaced it.
        if (orderUpdateListener != null && this.updateListener == updateListener) {
            forexConnectLiteHelper.getOrdersManager().unsubscribeOrderChange(orderUpdateListener);
            orderUpdateListener = null;
            this.updateListener = null;
        }
    }

    /**
     * Reads a fresh snapshot on every call rather than tracking changes; see parseOrders for the
     * filtering.
     */
    @Override
    public synchronized List<OrderModel> getOrders(String accountID) {
        return parseOrders(accountID, forexConnectLiteHelper.getOrdersManager());
    }

    /**
     * Rebuilds orderModelList from the manager's current snapshot. It keeps orders whose account
     * id equals accountID, whose mapping is non-null, and that isInvalid does not reject. An empty
     * snapshot or no matches gives an empty list, never null.
     */
    private synchronized List<OrderModel> parseOrders(final String accountID, IOrdersManager manager) {
        this.orderModelList = new ArrayList<>();
        Log.d(TAG, "parseOrders: " + orderModelList.size());
        final Order[] orders = manager.getOrdersSnapshot();
        Log.d(TAG, "order array: " + orders.length);
        for (Order order : orders) {
            // Matching uses String.equals, so it is exact and case-sensitive.
            if (order.getAccountId().equals(accountID)) {
                OrderModel modelOrder = orderMapper.map(order);
                if (modelOrder != null && !isInvalid(modelOrder)) {
                    orderModelList.add(modelOrder);
                }
            }
        }
        Log.d(TAG, "return orders: " + orderModelList.size());
        return orderModelList;
    }

    /**
     * Completion is reported by calling the listener directly from onStateChange, on whatever
     * thread the manager raises state changes; no Handler post is used here, unlike the failure
     * path of the order methods.
     */
    @Override
    public synchronized void refreshOrders(final ISimpleResponseListener listener) {
        IOrdersManager ordersManager = forexConnectLiteHelper.getOrdersManager();
        // Subscribed before refresh() so a load that completes quickly is still seen. The listener
        // unsubscribes itself on the first loaded state, so each call is completed once.
        ordersManager.subscribeStateChange(new IDataManagerStateChangeListener() {
            @Override
            public void onStateChange(IDataManagerState state) {
                if (state.isLoaded()) {
                    ordersManager.unsubscribeStateChange(this);
                    listener.onRequestCompleted();
                }
            }
        });
        ordersManager.refresh();
    }

    /**
     * Not synchronized. It looks up one order by id and maps it without the account or isInvalid
     * filters that getOrders applies.
     */
    @Override
    public OrderModel getSingleOrder(final String orderID) {
        Order order = forexConnectLiteHelper.getOrdersManager().getOrderById(orderID);
        return orderMapper.map(order);
    }

    /**
     * Rejects a model whose type string contains none of the letters E, O, C or M. For example,
     * type "L" is rejected while "SE" is kept. A null type is never rejected.
     */
    private boolean isInvalid(OrderModel order) {
        final String type = order.getType();
        if (type == null) return false;
        return !type.contains("E")
                && !type.contains("O")
                && !type.contains("C")
                && !type.contains("M");
    }

    /**
     * create a market order to FCLite Forex
     */
    @Override
    public void createMarketOrderWithRequest(OrderParams orderParams, final IOrderResponseListener orderResponseListener) {
        // On null params the failure is posted and nothing is sent. Otherwise a change listener is
        // already subscribed before the request is built.
        if (!checkOrderParams(orderParams, orderResponseListener)) return;

        IOrdersManager ordersManager = forexConnectLiteHelper.getOrdersManager();
        MarketOrderRequestBuilder marketOrderRequestBuilder = ordersManager.getRequestFactory()
                .createMarketOrderRequestBuilder();

        marketOrderRequestBuilder.setAccountId(orderParams.getAccountID());
        // The amount is truncated to int, so 1500.9 becomes 1500.
        marketOrderRequestBuilder.setAmount((int) orderParams.getAmount());
        marketOrderRequestBuilder.setBuySell(orderParams.getBuySell());
        marketOrderRequestBuilder.setOfferId(orderParams.getOfferID());
        marketOrderRequestBuilder.setTimeInForce(orderParams.getTif());

        double rateRange = orderParams.getRateRange();
        // Rate range is set only for range orders; otherwise the value read above is ignored.
        if (orderParams.isRangeOrder()) marketOrderRequestBuilder.setRateRange(rateRange);

        // An absolute stop rate takes precedence over an offset. The pip offset is used only when
        // the rate is exactly 0, and a 0 offset leaves no stop at all.
        double stopRate = orderParams.getStopRate();
        if (stopRate != 0) marketOrderRequestBuilder.setStopRate(stopRate);
        else {
            double stopOffset = orderParams.getStopOffset();
            // For sells the offset sign is flipped, so a stop offset of 15 becomes -15 pips. Any
            // side other than "S" keeps the sign as given.
            if (orderParams.getBuySell().equals("S")) stopOffset = -stopOffset;
            if (stopOffset != 0) marketOrderRequestBuilder.setStopPips(stopOffset);
        }

        int trailingType = orderParams.getTrailingStopType();
        // A trailing type of 0 means no trailing stop; any other value enables it with the trail
        // rate.
        if (trailingType != 0)
            marketOrderRequestBuilder.enableTrailingStop(trailingType, orderParams.getTrailRate());

        double limitRate = orderParams.getLimitRate();
        // The limit follows the same rate-over-offset rule, with the same sign flip for "S".
        if (limitRate != 0) marketOrderRequestBuilder.setLimitRate(limitRate);
        else {
            double limitOffset = orderParams.getLimitOffset();
            if (orderParams.getBuySell().equals("S")) limitOffset = -limitOffset;
            if (limitOffset != 0) marketOrderRequestBuilder.setLimitPips(limitOffset);
        }

        // The request is only sent here. Success or failure reaches the caller through the
        // listener subscribed in checkOrderParams.
        ordersManager.createOpenMarketOrder(marketOrderRequestBuilder.build());
    }

    /**
     * create a new entry order
     */
    @Override
    public void createEntryOrderWithRequest(OrderParams orderParams, final IOrderResponseListener orderResponseListener) {
        if (!checkOrderParams(orderParams, orderResponseListener)) return;

        IOrdersManager ordersManager = forexConnectLiteHelper.getOrdersManager();
        EntryOrderRequestBuilder entryRequestBuilder = ordersManager.getRequestFactory().createEntryOrderRequestBuilder();
        entryRequestBuilder.setAccountId(orderParams.getAccountID());
        entryRequestBuilder.setAmount((int) orderParams.getAmount());
        entryRequestBuilder.setBuySell(orderParams.getBuySell());
        entryRequestBuilder.setOfferId(orderParams.getOfferID());
        // Unlike a market order, an entry order carries its own rate and an expiration date, and
        // sets no rate range.
        entryRequestBuilder.setRate(orderParams.getRate());
        entryRequestBuilder.setTimeInForce(orderParams.getTif());
        entryRequestBuilder.setExpirationDate(orderParams.getExpireDate());

        // Stop, trailing and limit follow the same rules as in createMarketOrderWithRequest,
        // including the sign flip for sells.
        double stopRate = orderParams.getStopRate();
        if (stopRate != 0) entryRequestBuilder.setStopRate(stopRate);
        else {
            double stopOffset = orderParams.getStopOffset();
            if (orderParams.getBuySell().equals("S")) stopOffset = -stopOffset;
            if (stopOffset != 0) entryRequestBuilder.setStopPips(stopOffset);
        }

        int trailingType = orderParams.getTrailingStopType();
        if (trailingType != 0)
            entryRequestBuilder.enableTrailingStop(trailingType, orderParams.getTrailRate());

        double limitRate = orderParams.getLimitRate();
        if (limitRate != 0) entryRequestBuilder.setLimitRate(orderParams.getLimitRate());
        else {
            double limitOffset = orderParams.getLimitOffset();
            if (orderParams.getBuySell().equals("S")) limitOffset = -limitOffset;
            if (limitOffset != 0) entryRequestBuilder.setLimitPips(limitOffset);
        }

        ordersManager.createEntryOrder(entryRequestBuilder.build());
    }

    @Override
    public void createOCOOrderWithRequest(OrderParams primaryOrder, OrderParams secondaryOrder, final IOrderResponseListener orderResponseListener) {
        // Both parameters are checked before either result is used. Each non-null one subscribes
        // its own change listener and each null one posts its own failure; requests go out only
        // when both pass.
        boolean isValidPrimary = checkOrderParams(primaryOrder, orderResponseListener);
        boolean isValidSecondary = checkOrderParams(secondaryOrder, orderResponseListener);

        if (isValidPrimary && isValidSecondary) {
            IOrdersManager ordersManager = forexConnectLiteHelper.getOrdersManager();

            // Each leg carries only account, amount, side, offer and rate. Stop, limit, time in
            // force and expiration from OrderParams are not applied to OCO legs.
            EntryOrderRequest primaryOrderRequest = ordersManager.getRequestFactory().createEntryOrderRequestBuilder()
                    .setAccountId(primaryOrder.getAccountID())
                    .setAmount((int) primaryOrder.getAmount())
                    .setBuySell(primaryOrder.getBuySell())
                    .setOfferId(primaryOrder.getOfferID())
                    .setRate(primaryOrder.getRate())
                    .build();

            EntryOrderRequest secondaryOrderRequest = ordersManager.getRequestFactory().createEntryOrderRequestBuilder()
                    .setAccountId(secondaryOrder.getAccountID())
                    .setAmount((int) secondaryOrder.getAmount())
                    .setBuySell(secondaryOrder.getBuySell())
                    .setOfferId(secondaryOrder.getOfferID())
                    .setRate(secondaryOrder.getRate())
                    .build();

            // Both legs go to the manager in one array, primary first.
            ordersManager.createOcoOrder(new EntryOrderRequest[]{primaryOrderRequest, secondaryOrderRequest});
        }
    }

    /**
     * Wraps the single instrument in a one-element array; the callback receives the instrument
     * manager's result, and no order listener is subscribed.
     */
    @Override
    public void subscribe(final String instrument, final ISubscribeInstrumentsCallback callback) {
        forexConnectLiteHelper.getInstrumentManager().subscribeInstrumentsAndStoreOnServer(new String[]{instrument}, callback);
    }

    /**
     * Mirrors subscribe, again with a one-element array and no order listener.
     */
    @Override
    public void unsubscribe(final String instrument, final ISubscribeInstrumentsCallback callback) {
        forexConnectLiteHelper.getInstrumentManager().unsubscribeInstrumentsAndStoreOnServer(new String[]{instrument}, callback);
    }

    /**
     * delete a pending order
     */
    @Override
    public void createDeleteOrderWithRequest(final String orderID, IOrderResponseListener orderResponseListener) {
        // Subscribes the change listener directly, since there is no OrderParams to check, then
        // passes orderID to removeOrder as given.
        subscribeUpdates(orderResponseListener);
        forexConnectLiteHelper.getOrdersManager().removeOrder(orderID);
    }

    /**
     * close trade
     */
    @Override
    public void createCloseOrderWithRequest(OrderParams orderParams, final IOrderResponseListener orderResponseListener) {
        if (!checkOrderParams(orderParams, orderResponseListener)) return;

        IOrdersManager ordersManager = forexConnectLiteHelper.getOrdersManager();
        CloseMarketOrderRequestBuilder closeMarketRequest = ordersManager.getRequestFactory()
                .createCloseMarketOrderRequestBuilder();

        // A close request targets a trade by id with an amount; account, offer and side are not
        // set on it.
        closeMarketRequest.setAmount((int) orderParams.getAmount());
        closeMarketRequest.setTradeId(orderParams.getTradeID());
        closeMarketRequest.setTimeInForce(orderParams.getTif());
        double rateRange = orderParams.getRateRange();
        // Rate range applies only to range orders, as with market orders.
        if (orderParams.isRangeOrder()) closeMarketRequest.setRateRange(rateRange);

        ordersManager.createCloseMarketOrder(closeMarketRequest.build());
    }

    @Override
    public void createChangeOrderWithRequest(OrderParams orderParams, final IOrderResponseListener orderResponseListener) {
        if (!checkOrderParams(orderParams, orderResponseListener)) return;

        IOrdersManager ordersManager = forexConnectLiteHelper.getOrdersManager();

        ChangeOrderRequestBuilder changeOrderBuilder = ordersManager.getRequestFactory()
                .createChangeOrderRequestBuilder();

        changeOrderBuilder.setAmount((int) orderParams.getAmount());
        changeOrderBuilder.setOrderId(orderParams.getOrderID());
        // Trailing type and step are always sent, even when both are 0.
        changeOrderBuilder.setTrailingType(orderParams.getTrailingStopType());
        changeOrderBuilder.setTrailingStep(orderParams.getTrailRate());

        double rate = orderParams.getRate();
        // A non-zero rate takes precedence; otherwise the offset is sent as pips, and when both
        // are 0 neither is set.
        if (rate != 0) changeOrderBuilder.setRate(rate);
        else {
            double pips = orderParams.getOffset();
            if (pips != 0) changeOrderBuilder.setPips(pips);
        }
        ordersManager.changeOrder(changeOrderBuilder.build());
    }

    @Override
    public void createStopOrderWithRequest(OrderParams order, IOrderResponseListener listener) {
        if (!checkOrderParams(order, listener)) return;

        IOrdersManager ordersManager = forexConnectLiteHelper.getOrdersManager();
        StopOrderRequestBuilder stopOrderBuilder = ordersManager.getRequestFactory()
                .createStopOrderRequestBuilder();
        String tradeID = order.getTradeID();
        // A non-null trade id attaches the stop to that trade; otherwise the order id is used.
        if (tradeID != null) stopOrderBuilder.setTradeId(tradeID);
        else stopOrderBuilder.setOrderId(order.getOrderID());

        int trailingStopType = order.getTrailingStopType();
        if (trailingStopType != 0)
            stopOrderBuilder.enableTrailing(trailingStopType, order.getTrailRate());

        // Rate and offset follow the same rule as in createChangeOrderWithRequest. No sign flip is
        // applied here, unlike in market and entry orders.
        double rate = order.getRate();
        if (rate != 0) stopOrderBuilder.setRate(rate);
        else {
            double pips = order.getOffset();
            if (pips != 0) stopOrderBuilder.setPips(pips);
        }
        ordersManager.createStopOrder(stopOrderBuilder.build());
    }

    @Override
    public void createLimitOrderWithRequest(OrderParams order, IOrderResponseListener orderResponseListener) {
        if (!checkOrderParams(order, orderResponseListener)) return;

        IOrdersManager ordersManager = forexConnectLiteHelper.getOrdersManager();
        LimitOrderRequestBuilder limitOrderBuilder = ordersManager.getRequestFactory()
                .createLimitOrderRequestBuilder();
        String tradeID = order.getTradeID();
        // Uses the same trade-or-order targeting and rate-or-pips rule as
        // createStopOrderWithRequest, but sets no trailing.
        if (tradeID != null) limitOrderBuilder.setTradeId(tradeID);
        else limitOrderBuilder.setOrderId(order.getOrderID());

        double rate = order.getRate();
        if (rate != 0) limitOrderBuilder.setRate(rate);
        else {
            double pips = order.getOffset();
            if (pips != 0) limitOrderBuilder.setPips(pips);
        }
        ordersManager.createLimitOrder(limitOrderBuilder.build());
    }

    /**
     * Returns false after posting NULL_ORDER_PARAMETER to the listener through the Handler.
     * Otherwise it returns true after subscribing a per-request change listener, so callers that
     * get true already have their listener registered.
     */
    private boolean checkOrderParams(OrderParams orderParams, IOrderResponseListener orderResponseListener) {
        if (orderParams == null) {
            handler.post(() -> orderResponseListener.onOrderFailed(NULL_ORDER_PARAMETER));
            return false;
        }
        subscribeUpdates(orderResponseListener);
        return true;
    }

    /**
     * Each call registers a new listener from createListenerFactory on the orders manager. The
     * repository keeps no reference to it, so it is separate from the getUpdates subscription and
     * is not removed by removeUpdates.
     */
    private void subscribeUpdates(IOrderResponseListener orderResponseListener) {
        final FCLiteOrderCreateChangeListener orderChangeListener = createListenerFactory.create(orderResponseListener);
        IOrdersManager ordersManager = forexConnectLiteHelper.getOrdersManager();
        ordersManager.subscribeOrderChange(orderChangeListener);
    }
}
