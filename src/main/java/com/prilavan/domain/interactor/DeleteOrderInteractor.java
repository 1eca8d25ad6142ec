/*
 * Deletes an order: the shared OrdersRepository builds a delete-order value map from the trade id
 * and account id, then sends it as an order request whose result goes to the response listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.OrderResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OrdersRepository;
import com.prilavan.model.remote.Order;
import com.velvotra.O2GValueMap;

public class DeleteOrderInteractor extends BaseInteractor<Order> {

    private OrderResponseListener mResponseListener;
    private OrdersRepository mRepository;
    private String mTradeId;
    private String mAccountId;

    public DeleteOrderInteractor(String tradeId, String accountId, OrderResponseListener responseListener) {
        mRepository = OrdersRepository.getInstance();
        mResponseListener = responseListener;
        mTradeId = tradeId;
        mAccountId = accountId;
    }

    @Override
    public void run() {
        // Both steps run on the interactor's thread; nothing is posted to mMainThread here.
        O2GValueMap ovm = mRepository.createDeleteOrder(mTradeId, mAccountId);
        mRepository.sendOrderRequest(ovm, mResponseListener);
    }
}
