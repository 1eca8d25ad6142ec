/*
 * Follows the outcome of an order request and reports it to an IOrderResponseListener through the
 * injected Handler. A change whose status is "W" is reported as progress. An add or a delete is
 * reported as success with the order id, and an error is reported as failure with the error's
 * message. After success or failure, the instance unsubscribes itself from the helper's orders
 * manager.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.implementation;

import android.os.Handler;

import com.pridaria.api.entity.order.OrderInfo;
import com.pridaria.api.interfaces.tradingdata.orders.IOrderChangeListener;
import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

public class FCLiteOrderCreateChangeListener implements IOrderChangeListener {

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final IOrderResponseListener listener;
    private final Handler handler;

    @AssistedInject
    public FCLiteOrderCreateChangeListener(
            IForexConnectLiteHelper forexConnectLiteHelper,
            Handler handler,
            @Assisted("listener") IOrderResponseListener listener) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onChange(OrderInfo orderInfo) {
        // Changes with any other status produce no callback, so progress can be reported zero or
        // several times before an outcome.
        if(orderInfo.getStatus().equals("W")){
            handler.post(listener::onOrderProgress);
        }
    }

    @Override
    public void onAdd(OrderInfo orderInfo) {
        onSuccess(orderInfo);
    }

    @Override
    public void onDelete(OrderInfo orderInfo) {
        onSuccess(orderInfo);
    }

    @Override
    public void onError(OrderInfo orderInfo) {
        String errorMessage = orderInfo.getError().getMessage();
        handler.post(() -> listener.onOrderFailed(errorMessage));
        // Unsubscribing runs on the calling thread right after the post, so it does not wait for
        // the listener to handle the failure.
        forexConnectLiteHelper.getOrdersManager().unsubscribeOrderChange(this);
    }

    /**
     * Shared by onAdd and onDelete: both count as completion, so both report success with the
     * order id and then detach this instance.
     */
    private void onSuccess(OrderInfo orderInfo){
        String orderId = orderInfo.getOrderId();
        handler.post(() -> listener.onOrderSuccess(orderId));
        forexConnectLiteHelper.getOrdersManager().unsubscribeOrderChange(this);
    }
}
