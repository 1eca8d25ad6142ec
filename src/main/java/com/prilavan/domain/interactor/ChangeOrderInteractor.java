/*
 * Changes an existing order: the shared OrdersRepository builds a change-order value map from the
 * given order parameters, and that map is then sent as an order request whose outcome goes to the
 * response listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.OrderResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OrdersRepository;
import com.prilavan.model.remote.Order;
import com.prilavan.model.remote.OrderParams;
import com.velvotra.O2GValueMap;

public class ChangeOrderInteractor extends BaseInteractor<Order> {

    private OrderResponseListener mResponseListener;
    private OrdersRepository mRepository;
    private OrderParams mOrder;

    public ChangeOrderInteractor(OrderResponseListener responseListener, OrderParams orderParams) {
        mResponseListener = responseListener;
        // The repository comes from its singleton, not from the caller.
        mRepository = OrdersRepository.getInstance();
        mOrder = orderParams;
    }

    @Override
    public void run() {
        O2GValueMap ovm = mRepository.createChangeOrder(mOrder);
        mRepository.sendOrderRequest(ovm, mResponseListener);
    }
}
