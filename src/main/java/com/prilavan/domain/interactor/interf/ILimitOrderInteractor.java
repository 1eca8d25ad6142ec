/*
 * Declares a limit order from OrderParams; the listener comes first, as in IChangeOrderInteractor.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.model.remote.OrderParams;

public interface ILimitOrderInteractor {

    void execute(IOrderResponseListener responseListener, OrderParams orderParams);

}
