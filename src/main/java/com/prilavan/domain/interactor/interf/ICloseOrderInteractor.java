/*
 * Declares closing an order described by OrderParams, with the result reported to an
 * IOrderResponseListener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.model.remote.OrderParams;

public interface ICloseOrderInteractor {

    void execute(OrderParams orderParams, IOrderResponseListener responseListener);

}
