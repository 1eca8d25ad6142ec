/*
 * Declares changing an order from OrderParams; unlike the close and market order contracts, the
 * listener is the first parameter.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.model.remote.OrderParams;

public interface IChangeOrderInteractor {

    void execute(IOrderResponseListener responseListener, OrderParams orderParams);
}
