/*
 * Places a market order when run. The repository first builds a value map from the given order
 * parameters, then sends that map as a request, and the outcome is reported to the supplied
 * listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.OrderResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OrdersRepository;
import com.prilavan.model.remote.OrderParams;
import com.velvotra.O2GValueMap;

public class MarketOrderInteractor extends BaseInteractor {

    /**
     * Taken from the repository singleton when the interactor is constructed, not when it runs.
     */
    private OrdersRepository mOrdersRepository = OrdersRepository.getInstance();

    private OrderParams mOrderParams;
    private OrderResponseListener mOrderResponseListener;

    public MarketOrderInteractor(OrderParams orderParams, OrderResponseListener listener) {

        mOrderParams = orderParams;
        mOrderResponseListener = listener;
    }

    @Override
    public void run() {

        O2GValueMap marketOrder = mOrdersRepository.createMarketOrder(mOrderParams);
        mOrdersRepository.sendOrderRequest(marketOrder, mOrderResponseListener);
    }
}
