/*
 * Contract that takes OrderParams and reports to an IOrderResponseListener, which comes first in
 * the argument list.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.model.remote.OrderParams;

public interface IStopOrderInteractor {
    void execute(IOrderResponseListener iOrderResponseListener, OrderParams orderParams);
}
