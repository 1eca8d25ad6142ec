/*
 * Places a new limit order: OrdersRepository builds an O2GValueMap from the OrderParams and sends
 * it, and the outcome is reported to the OrderResponseListener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.OrderResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OrdersRepository;
import com.prilavan.model.remote.Order;
import com.prilavan.model.remote.OrderParams;
import com.velvotra.O2GValueMap;

public class LimitOrderInteractor extends BaseInteractor<Order> {

	private OrdersRepository mRepository;
	private OrderResponseListener mResponseListener;
	private OrderParams mOrder;


	public LimitOrderInteractor(OrderResponseListener responseListener, OrderParams order) {
		mResponseListener = responseListener;
		// The repository is the OrdersRepository singleton, fixed at construction.
		mRepository = OrdersRepository.getInstance();
		mOrder = order;
	}

	@Override
	public void run() {
		// This is the same build-then-send pair as EditStopLimitInteractor; only the builder
		// differs, createLimitOrder instead of editOrder.
		O2GValueMap o2GValueMap = mRepository.createLimitOrder(mOrder);
		mRepository.sendOrderRequest(o2GValueMap, mResponseListener);
	}
}
