/*
 * Edits an existing order: the repository builds an O2GValueMap request from the given OrderParams
 * and then sends it, and the outcome goes to the OrderResponseListener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.OrderResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OrdersRepository;
import com.prilavan.model.remote.Order;
import com.prilavan.model.remote.OrderParams;
import com.velvotra.O2GValueMap;

public class EditStopLimitInteractor extends BaseInteractor<Order> {

	private OrdersRepository mRepository;
	private OrderResponseListener mResponseListener;
	private OrderParams mOrder;


	public EditStopLimitInteractor(OrderResponseListener responseListener, OrderParams order) {
		mResponseListener = responseListener;
		mRepository = OrdersRepository.getInstance();
		mOrder = order;
	}

	@Override
	public void run() {
		// editOrder builds the map that sendOrderRequest sends, so these two calls must stay in
		// this order.
		O2GValueMap o2GValueMap = mRepository.editOrder(mOrder);
		mRepository.sendOrderRequest(o2GValueMap, mResponseListener);
	}
}
