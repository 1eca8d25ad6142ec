/*
 * Declares an OCO order from two OrderParams, primary and secondary, sharing one order response
 * listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.model.remote.OrderParams;

public interface IOCOOrderInteractor {

    void execute(OrderParams primary, OrderParams secondary, IOrderResponseListener responseListener);
}
