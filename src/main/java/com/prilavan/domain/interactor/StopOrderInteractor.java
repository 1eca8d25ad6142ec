/*
 * Places a stop order when run. The repository builds a value map from the order parameters, then
 * sends it, and the outcome is reported to the response listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.OrderResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OrdersRepository;
import com.prilavan.model.remote.Order;
import com.prilavan.model.remote.OrderParams;
import com.velvotra.O2GValueMap;

public class StopOrderInteractor extends BaseInteractor<Order> {

    private OrdersRepository mRepository;
    /**
     * Holds order parameters, not an Order, even though the base class is typed with Order.
     */
    private OrderParams mOrder;
    private OrderResponseListener mResponseListener;

    public StopOrderInteractor(OrderResponseListener responseListener, OrderParams order) {

        mResponseListener = responseListener;
        mRepository = OrdersRepository.getInstance();
        mOrder = order;
    }

    @Override
    public void run() {
        O2GValueMap order = mRepository.createStopOrder(mOrder);
        mRepository.sendOrderRequest(order, mResponseListener);
    }
}
