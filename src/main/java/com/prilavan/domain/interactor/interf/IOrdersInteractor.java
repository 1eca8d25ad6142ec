/*
 * Declares OrderModel access for an account: execute sends the list to a response listener and
 * single changes to an update listener, getSingleUpdate takes one order id, getUpdates takes an
 * account's list, and stop takes no arguments.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.model.remote.OrderModel;

import java.util.List;

public interface IOrdersInteractor {

    void execute(String account, IDataResponseListener<List<OrderModel>> responseListener,
                 IDataUpdateListener<OrderModel> updateListener);
    void getSingleUpdate(String orderId, IValueUpdateListener<OrderModel> updateListener);
    void getUpdates(String account, IValueUpdateListener<List<OrderModel>> updateListener);

    void stop();
}
