/*
 * Declares placing a market order from OrderParams, with the result sent to an order response
 * listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.model.remote.OrderParams;

public interface IMarketOrderInteractor {

    void execute(OrderParams orderParams, IOrderResponseListener responseListener);

}
