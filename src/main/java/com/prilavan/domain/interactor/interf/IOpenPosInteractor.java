/*
 * Declares OpenPositionModel access for an account: execute sends the list to a response listener
 * and single-item changes to an update listener; stop takes no arguments.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.callback.IValueUpdateListener;
import com.prilavan.model.remote.OpenPositionModel;

import java.util.List;

public interface IOpenPosInteractor {

    void execute(String account, IDataResponseListener<List<OpenPositionModel>> responseListener,
                 IDataUpdateListener<OpenPositionModel> updateListener);
    /**
     * Takes no account, unlike the overload below, which delivers whole lists for an account id.
     */
    void getUpdates(IDataUpdateListener<OpenPositionModel> listener);
    void getUpdates(String accountId, IValueUpdateListener<List<OpenPositionModel>> valueUpdateListener);
    void stop();
}
