/*
 * Contract that takes OrderParams and reports to an IOrderResponseListener, with the same
 * signature as IStopOrderInteractor.execute.
 */
package com.prilavan.domain.interactor.new_base;

import com.prilavan.domain.callback.IOrderResponseListener;
import com.prilavan.model.remote.OrderParams;

public interface IBaseOrderInteractor {
    void execute(IOrderResponseListener iOrderResponseListener, OrderParams orderParams);
}
