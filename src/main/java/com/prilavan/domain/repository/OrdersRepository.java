/*
 * Reads the orders table into Order objects for one account, and builds and sends order requests
 * through the trading session. getOrders loads the table and keeps it in mOrdersTable, which
 * getUpdates later subscribes to, so getOrders has to run first. The create methods and editOrder
 * only fill value maps. sendOrderRequest turns a map into a request, saves its request ids (or its
 * child ids) in shared preferences, sends it and registers this object once as the session's
 * response listener. onRequestCompleted and onRequestFailed match incoming ids against that saved
 * list and report to the most recent OrderResponseListener on the main thread.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.domain.callback.DataUpdateListener;
import com.prilavan.domain.callback.OrderResponseListener;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.domain.forex.TableListener;
import com.prilavan.domain.forex.TableNotReadyException;
import com.prilavan.model.remote.Offer;
import com.prilavan.model.remote.Order;
import com.prilavan.model.remote.OrderParams;
import com.prilavan.threading.MainThread;
import com.prilavan.threading.MainThreadImpl;
import com.prilavan.util.SharedPrefsUtil;
import com.velvotra.IO2GResponseListener;
import com.velvotra.O2GOrderResponseReader;
import com.velvotra.O2GOrderTableRow;
import com.velvotra.O2GOrdersTable;
import com.velvotra.O2GRequest;
import com.velvotra.O2GRequestFactory;
import com.velvotra.O2GRequestParamsEnum;
import com.velvotra.O2GResponse;
import com.velvotra.O2GSession;
import com.velvotra.O2GTableType;
import com.velvotra.O2GValueMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared instance that implements IO2GResponseListener, so the session calls back here with
 * the results of requests this class sent.
 */
public class OrdersRepository extends BaseTradeRepository<Order> implements IO2GResponseListener {

    private static final String TAG = OrdersRepository.class.getSimpleName();

    private static OrdersRepository sInstance;

    private ForexConnectHelper mForexConnectHelper;
    /**
     * Set by getOrders and read by getUpdates; it stays null until getOrders has run.
     */
    private O2GOrdersTable mOrdersTable;
    /**
     * Stops this listener from being registered with the session more than once; only
     * sendOrderRequest sets it.
     */
    private boolean mIsSubscribed;
    /**
     * Holds only the listener of the latest sendOrderRequest call, so results of earlier pending
     * requests are reported to that newer listener.
     */
    private OrderResponseListener mOrderResponseListener;
    private SharedPrefsUtil mSharedPrefs;
    private MainThread mMainThread;

    private OrdersRepository() {
        mIsSubscribed = false;
        mForexConnectHelper = ForexConnectHelper.getInstance();
        mSharedPrefs = SharedPrefsUtil.getInstance();
        mMainThread = MainThreadImpl.getInstance();
    }

    /**
     * Double-checked lazy creation: the lock is taken only while no instance exists yet.
     */
    public static OrdersRepository getInstance() {
        if (sInstance == null) {
            synchronized (OrdersRepository.class) {
                if (sInstance == null) {
                    sInstance = new OrdersRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Any TableNotReadyException from the helper propagates to the caller. Only rows whose account
     * ID equals accountId are kept, each with the Offer found in the cache by its offer ID; the
     * list is empty when no row matches.
     */
    public List<Order> getOrders(String accountId) throws TableNotReadyException {
        mOrdersTable = (O2GOrdersTable) mForexConnectHelper.getTable(O2GTableType.ORDERS);
        setBaseTable(mOrdersTable);
        List<Order> orders = new ArrayList<>();
        ForexConnectCache cache = ForexConnectCache.getInstance();
        for (int i = 0; i < mOrdersTable.size(); i++) {
            O2GOrderTableRow orderTableRow = mOrdersTable.getRow(i);
            if (orderTableRow.getAccountID().equals(accountId)) { // Filter by selected account
                Order order = new Order(orderTableRow);
                order.setOffer(cache.getOffer(order.getOfferID()));
                orders.add(order);
            }
        }
        return orders;
    }

    @Override
    public void getUpdates(DataUpdateListener<Order> listener) {
        // Uses the table captured by the last getOrders call; without that call mOrdersTable is
        // still null.
        mForexConnectHelper.subscribeListeners(mOrdersTable, new TableListener<>(listener));
    }

    /**
     * Builds, but does not send, the value map for a new order from params, adding optional fields
     * only when they are set.
     */
    public O2GValueMap createMarketOrder(OrderParams params) {
        O2GValueMap valueMap = mForexConnectHelper.getRequestFactory().createValueMap();

        valueMap.setString(O2GRequestParamsEnum.COMMAND, params.getCommand());
        valueMap.setString(O2GRequestParamsEnum.CUSTOM_ID, "TSM");
        valueMap.setString(O2GRequestParamsEnum.ORDER_TYPE, params.getOrderType());
        valueMap.setString(O2GRequestParamsEnum.ACCOUNT_ID, params.getAccountID());
        valueMap.setString(O2GRequestParamsEnum.OFFER_ID, params.getOfferID());
        valueMap.setString(O2GRequestParamsEnum.BUY_SELL, params.getBuySell());
        // The amount is cast to int, so a fractional amount is truncated: 1000.9 becomes 1000.
        valueMap.setInt(O2GRequestParamsEnum.AMOUNT, (int) params.getAmount());

        // TRADE_ID is included only when params names a trade.
        String tradeID = params.getTradeID();
        if (tradeID != null) {
            valueMap.setString(O2GRequestParamsEnum.TRADE_ID, tradeID);
        }

        if (params.isStopEnabled()) {
            double stopRate = params.getStopRate();
            // A stop rate of 0 means no fixed rate: the stop is pegged with type "M" and the
            // offset instead of RATE_STOP.
            if (stopRate == 0) {
                double stopOffset = params.getStopOffset();
                // For BuySell "S" the stop offset is made non-negative, so -15 becomes 15 and 15
                // stays 15; other BuySell values keep the sign. getBuySell must be non-null on
                // this path.
                if (params.getBuySell().equals("S")) {
                    stopOffset = Math.abs(stopOffset);
                }
                valueMap.setString(O2GRequestParamsEnum.PEG_TYPE_STOP, "M");
                valueMap.setDouble(O2GRequestParamsEnum.PEG_OFFSET_STOP, stopOffset);
            } else {
                valueMap.setDouble(O2GRequestParamsEnum.RATE_STOP, stopRate);
            }
        }

        if (params.isLimitEnabled()) {
            double limitRate = params.getLimitRate();
            // As with the stop, a limit rate of 0 selects a pegged limit, here with type "O".
            if (limitRate == 0) {
                double limitOffset = params.getLimitOffset();
                // For BuySell "S" the limit offset is negated rather than made absolute: 20
                // becomes -20 and -20 becomes 20.
                if (params.getBuySell().equals("S")) {
                    limitOffset = -limitOffset;
                }
                valueMap.setString(O2GRequestParamsEnum.PEG_TYPE_LIMIT, "O");
                valueMap.setDouble(O2GRequestParamsEnum.PEG_OFFSET_LIMIT, limitOffset);
            } else {
                valueMap.setDouble(O2GRequestParamsEnum.RATE_LIMIT, limitRate);
            }
        }

        int trailRate = params.getTrailRate();
        // A trail rate of 0 leaves the trailing step out of the map.
        if (trailRate != 0) {
            valueMap.setInt(O2GRequestParamsEnum.TRAIL_STEP_STOP, trailRate);
        }

        String tif = params.getTif();
        // No time-in-force is sent when tif is null; an expiry date is added only for "GTD".
        if (tif != null) {
            valueMap.setString(O2GRequestParamsEnum.TIME_IN_FORCE, tif);
            if (tif.equals("GTD")) {
                valueMap.setString(O2GRequestParamsEnum.EXPIRE_DATE_TIME, params.getExpireDate());
            }
        }

        String orderType = params.getOrderType();
        // orderType must be non-null here, since equals is called on it. Types "OR" and "CR" get a
        // RATE_MIN and RATE_MAX range instead of a single RATE.
        if (orderType.equals("OR") || orderType.equals("CR")) {
            valueMap.setDouble(O2GRequestParamsEnum.RATE_MIN, params.getRateMin());
            valueMap.setDouble(O2GRequestParamsEnum.RATE_MAX, params.getRateMax());
        } else {
            valueMap.setDouble(O2GRequestParamsEnum.RATE, params.getRate());
        }

        valueMap.setDouble(O2GRequestParamsEnum.CLIENT_RATE, params.getCurrentRate());

        // NET_QUANTITY is only ever set to "Y"; otherwise the field is left out.
        if (params.isNetQuantity()) {
            valueMap.setString(O2GRequestParamsEnum.NET_QUANTITY, "Y");
        }

        return valueMap;
    }

    /**
     * Puts two order maps, each built by createMarketOrder, as children of one CreateOCO map.
     * sendOrderRequest then tracks the ids of the child requests rather than the parent's id.
     */
    public O2GValueMap createOCOOrder(OrderParams firstOrderParams, OrderParams secondOrderParams) {
        O2GValueMap valueMap = mForexConnectHelper.getRequestFactory().createValueMap();
        valueMap.setString(O2GRequestParamsEnum.COMMAND, "CreateOCO");
        valueMap.setString(O2GRequestParamsEnum.CUSTOM_ID, "TSM");
        valueMap.appendChild(createMarketOrder(firstOrderParams));
        valueMap.appendChild(createMarketOrder(secondOrderParams));
        return valueMap;
    }

    /**
     * Builds a map for the offer's subscription status; unlike the order builders it sets no
     * CUSTOM_ID.
     */
    public O2GValueMap setSubscriptionStatus(Offer offer) {
        O2GValueMap valueMap = mForexConnectHelper.getRequestFactory().createValueMap();
        valueMap.setString(O2GRequestParamsEnum.COMMAND, "SetSubscriptionStatus");
        valueMap.setString(O2GRequestParamsEnum.OFFER_ID, offer.getOfferID());
        valueMap.setString(O2GRequestParamsEnum.SUBSCRIPTION_STATUS, offer.getSubscriptionStatus());
        return valueMap;
    }

    /**
     * The listener replaces any earlier one before anything is checked. A null request reports
     * failure at once on the calling thread; otherwise onOrderProgress fires before the request is
     * sent.
     */
    public void sendOrderRequest(O2GValueMap valueMap, OrderResponseListener orderResponseListener) {
        mOrderResponseListener = orderResponseListener;
        O2GRequestFactory requestFactory = mForexConnectHelper.getRequestFactory();
        O2GRequest request = requestFactory.createOrderRequest(valueMap);
        if (request == null) {
            mOrderResponseListener.onOrderFailed("Unable to create request.");
        } else {
            mOrderResponseListener.onOrderProgress();
            int childrenCount = request.getChildrenCount();
            // New ids are appended to those still pending from earlier requests; a null stored
            // list starts a new one.
            List<String> ids = mSharedPrefs.getLastRequestIds();
            if (ids == null) {
                ids = new ArrayList<>();
            }
            // A request with no children is tracked by its own id. One with children, such as a
            // CreateOCO, is tracked only by its child ids, because responses are matched against
            // this list.
            if (childrenCount == 0) {
                ids.add(request.getRequestId());
            } else {
                for (int i = 0; i < request.getChildrenCount(); i++) {
                    ids.add(request.getChildRequest(i).getRequestId());
                }
            }
            // The list is saved before sending, and onRequestCompleted and onRequestFailed read it
            // back from preferences rather than from memory.
            mSharedPrefs.setLastRequestIds(ids);
            O2GSession session = mForexConnectHelper.getSession();
            session.sendRequest(request);
            // Subscribes only on the first request that is actually sent; later sends reuse the
            // same subscription.
            if (!mIsSubscribed) {
                session.subscribeResponse(this);
                mIsSubscribed = true;
            }
        }
    }

    @Override
    public synchronized void onRequestCompleted(String requestId, O2GResponse response) {
        List<String> ids = mSharedPrefs.getLastRequestIds();
        if (ids != null && ids.contains(requestId)) {

            switch (response.getType()) {
                // Both response types are read as order responses and reported as success with the
                // order ID; any other type is dropped without a callback.
                case CREATE_ORDER_RESPONSE:
                case COMMAND_RESPONSE:
                    O2GOrderResponseReader reader = mForexConnectHelper.getResponseReaderFactory()
                            .createOrderResponseReader(response);
                    final String orderId = reader.getOrderID();

                    // The listener is read when the Runnable runs on the main thread, so it is
                    // whichever listener is current then, and a null one is skipped.
                    mMainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOrderResponseListener != null) {
                                mOrderResponseListener.onOrderSuccess(orderId);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }

            // The id is removed whatever the response type, so each tracked id is answered at most
            // once.
            ids.remove(requestId);
            mSharedPrefs.setLastRequestIds(ids);
        }
    }

    @Override
    public synchronized void onRequestFailed(String requestId, final String error) {
        List<String> ids = mSharedPrefs.getLastRequestIds();
        if (ids != null && ids.contains(requestId)) {
            // The error is posted to the main thread and goes to the listener that is current when
            // the Runnable runs.
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mOrderResponseListener.onOrderFailed(error);
                }
            });
            ids.remove(requestId);
            mSharedPrefs.setLastRequestIds(ids);
        } else {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mOrderResponseListener.onOrderFailed("Invalid request id");
                }
            });
        }
    }

    @Override
    public void onTablesUpdates(O2GResponse o2GResponse) {
    }

    /**
     * Builds a DeleteOrder map for the given order ID and account.
     */
    public O2GValueMap createDeleteOrder(String id, String accountID) {
        O2GValueMap valueMap = mForexConnectHelper.getRequestFactory().createValueMap();
        valueMap.setString(O2GRequestParamsEnum.COMMAND, "DeleteOrder");
        valueMap.setString(O2GRequestParamsEnum.CUSTOM_ID, "TSM");
        valueMap.setString(O2GRequestParamsEnum.ORDER_ID, id);
        valueMap.setString(O2GRequestParamsEnum.ACCOUNT_ID, accountID);
        return valueMap;
    }

    /**
     * Builds an EditOrder map. A rate of 0 sends PEG_OFFSET from getOffset, and any other rate
     * sends RATE. AMOUNT is truncated to int, and TRAIL_STEP is always sent, even when it is 0.
     */
    public O2GValueMap createChangeOrder(OrderParams orderParams) {
        O2GValueMap valueMap = mForexConnectHelper.getRequestFactory().createValueMap();
        valueMap.setString(O2GRequestParamsEnum.COMMAND, "EditOrder");
        valueMap.setString(O2GRequestParamsEnum.CUSTOM_ID, "TSM");
        String tradeID = orderParams.getTradeID();
        if (tradeID != null) {
            valueMap.setString(O2GRequestParamsEnum.TRADE_ID, tradeID);
        }
        valueMap.setString(O2GRequestParamsEnum.ORDER_ID, orderParams.getOrderID());
        valueMap.setString(O2GRequestParamsEnum.ACCOUNT_ID, orderParams.getAccountID());
        double rate = orderParams.getRate();
        if (rate == 0) {
            valueMap.setDouble(O2GRequestParamsEnum.PEG_OFFSET, orderParams.getOffset());
        } else {
            valueMap.setDouble(O2GRequestParamsEnum.RATE, rate);
        }
        valueMap.setInt(O2GRequestParamsEnum.AMOUNT, (int) orderParams.getAmount());
        valueMap.setInt(O2GRequestParamsEnum.TRAIL_STEP, orderParams.getTrailRate());
        valueMap.setString(O2GRequestParamsEnum.CUSTOM_ID, "EditOrder");
        return valueMap;
    }

    /**
     * Builds a CreateOrder map of type "S" tied to a trade, with TRADE_ID set without a null
     * check. A rate of 0 pegs with type "M" and the offset, otherwise RATE is used; the trail step
     * is added only when non-zero.
     */
    public O2GValueMap createStopOrder(OrderParams orderParams) {
        O2GValueMap valueMap = mForexConnectHelper.getRequestFactory().createValueMap();
        valueMap.setString(O2GRequestParamsEnum.COMMAND, "CreateOrder");
        valueMap.setString(O2GRequestParamsEnum.CUSTOM_ID, "TSM");
        valueMap.setString(O2GRequestParamsEnum.ORDER_TYPE, "S");
        valueMap.setString(O2GRequestParamsEnum.ACCOUNT_ID, orderParams.getAccountID());
        valueMap.setString(O2GRequestParamsEnum.OFFER_ID, orderParams.getOfferID());
        valueMap.setString(O2GRequestParamsEnum.TRADE_ID, orderParams.getTradeID());
        valueMap.setString(O2GRequestParamsEnum.BUY_SELL, orderParams.getBuySell());
        double rate = orderParams.getRate();
        if (rate == 0) {
            double offset = orderParams.getOffset();
            valueMap.setString(O2GRequestParamsEnum.PEG_TYPE, "M");
            valueMap.setDouble(O2GRequestParamsEnum.PEG_OFFSET, offset);
        } else {
            valueMap.setDouble(O2GRequestParamsEnum.RATE, rate);
        }
        valueMap.setInt(O2GRequestParamsEnum.AMOUNT, (int) orderParams.getAmount());
        int trailRate = orderParams.getTrailRate();
        if (trailRate != 0) {
            valueMap.setInt(O2GRequestParamsEnum.TRAIL_STEP, trailRate);
        }
        return valueMap;
    }

    public O2GValueMap createLimitOrder(OrderParams orderParams) {
        // Reuses the stop builder, including its pegged type "M", and only sets ORDER_TYPE to "L"
        // afterwards.
        O2GValueMap valueMap = createStopOrder(orderParams);
        valueMap.setString(O2GRequestParamsEnum.ORDER_TYPE, "L");
        return valueMap;
    }

    /**
     * Any order type other than "S", null included, takes the limit path. The result keeps the
     * builder's fields, then sets COMMAND to EditOrder and ORDER_ID, so the map targets an
     * existing order.
     */
    public O2GValueMap editOrder(OrderParams orderParams) {
        O2GValueMap valueMap;

        String orderID = orderParams.getOrderID();
        boolean isStop = "S".equals(orderParams.getOrderType());

        if (isStop) {
            valueMap = createStopOrder(orderParams);
        } else {
            valueMap = createLimitOrder(orderParams);
        }

        valueMap.setString(O2GRequestParamsEnum.COMMAND, "EditOrder");
        valueMap.setString(O2GRequestParamsEnum.CUSTOM_ID, "TSM");
        valueMap.setString(O2GRequestParamsEnum.ORDER_ID, orderParams.getOrderID());

        return valueMap;
    }
}
