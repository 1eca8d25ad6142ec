/*
 * Forwards order events from the trading API to an app-level IDataUpdateListener of OrderModel.
 * Each event is turned into a model on the delivering thread, and the notification is posted to
 * the injected Handler. Additions pass through a type filter, changes are forwarded without it,
 * deletions carry only the order id, and error events produce nothing.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.implementation;

import android.os.Handler;

import com.pridaria.api.entity.order.OrderInfo;
import com.pridaria.api.interfaces.tradingdata.orders.IOrderChangeListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OrderModel;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

public class FCLiteOrderChangeListener implements IOrderChangeListener {

    private final IMapper<OrderInfo, OrderModel> mapper;
    private final Handler handler;
    private final IDataUpdateListener<OrderModel> listener;

    @AssistedInject
    public FCLiteOrderChangeListener(
            Handler handler,
            IMapper<OrderInfo, OrderModel> mapper,
            @Assisted("listener") IDataUpdateListener<OrderModel> listener) {
        this.mapper = mapper;
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Unlike onAdd, no type check or null check is applied. A change for an order whose type onAdd
     * would skip therefore still reaches the listener.
     */
    @Override
    public void onChange(OrderInfo orderInfo) {
        OrderModel orderModel = mapper.map(orderInfo);
        handler.post(() -> listener.onDataChanged(orderModel));
    }

    @Override
    public void onAdd(OrderInfo orderInfo) {
        OrderModel orderModel = mapper.map(orderInfo);
        if (isInvalid(orderModel)) return;
        handler.post(() -> listener.onDataAdded(orderModel));
    }

    @Override
    public void onDelete(OrderInfo orderInfo) {
        // Builds the removal model from the order id alone, without the mapper.
        OrderModel orderModel = new OrderModel(orderInfo.getOrderId());
        handler.post(() -> listener.onDataRemoved(orderModel));
    }

    @Override
    public void onError(OrderInfo orderInfo) {
    }

    // An order with a known type containing neither "E" nor "O" is not reported as added
    private boolean isInvalid(OrderModel orderMode) {
        String type = orderMode.getType();
        return type != null && !(type.contains("E") || type.contains("O"));
    }
}
