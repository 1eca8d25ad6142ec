/*
 * Places a pair of orders as one request. Run builds a single value map from both parameter sets
 * and sends it, and the outcome is reported to the listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.OrderResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OrdersRepository;
import com.prilavan.model.remote.OrderParams;
import com.velvotra.O2GValueMap;

public class OCOOrderInteractor extends BaseInteractor {

    private OrderParams mOrderParams1;
    private OrderParams mOrderParams2;
    private OrderResponseListener mOrderResponseListener;

    public OCOOrderInteractor(OrderParams orderParams1, OrderParams orderParams2, OrderResponseListener listener) {

        mOrderParams1 = orderParams1;
        mOrderParams2 = orderParams2;
        mOrderResponseListener = listener;
    }

    @Override
    public void run() {

        OrdersRepository repository = OrdersRepository.getInstance();
        // Both parameter sets go into one map, so they are sent in one request; the two arguments
        // keep the order in which the constructor received them.
        O2GValueMap valueMap = repository.createOCOOrder(mOrderParams1, mOrderParams2);
        repository.sendOrderRequest(valueMap, mOrderResponseListener);
    }
}
