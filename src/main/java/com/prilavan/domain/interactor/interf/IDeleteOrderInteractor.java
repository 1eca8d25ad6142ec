/*
 * Declares deleting an order by id, reporting through an order response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IOrderResponseListener;

public interface IDeleteOrderInteractor {

    void execute(String orderId, IOrderResponseListener responseListener);
}
