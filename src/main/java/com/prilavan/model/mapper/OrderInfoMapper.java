/*
 * Maps an order notification to the order model. It fetches the full order by id from the helper's
 * orders manager and passes it to the injected order mapper.
 */
package com.prilavan.model.mapper;

import com.pridaria.api.entity.order.Order;
import com.pridaria.api.entity.order.OrderInfo;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.OrderModel;

import javax.inject.Inject;

public class OrderInfoMapper implements IMapper<OrderInfo, OrderModel> {

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final IMapper<Order, OrderModel> mapper;

    @Inject
    public OrderInfoMapper(IForexConnectLiteHelper forexConnectLiteHelper, IMapper<Order, OrderModel> mapper) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.mapper = mapper;
    }

    @Override
    public OrderModel map(OrderInfo data) {
        Order order = forexConnectLiteHelper.getOrdersManager().getOrderById(data.getOrderId());
        // The fetched order goes to the delegate without a null check, and the delegate's result
        // is returned unchanged.
        return mapper.map(order);
    }
}
