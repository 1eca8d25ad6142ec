/*
 * Declares loading an account's ClosePositionModel items: the full list goes to the response
 * listener and single-item changes to a separate update listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.model.remote.ClosePositionModel;

import java.util.List;

public interface IClosedPosInteractor {

    void execute(String account, IDataResponseListener<List<ClosePositionModel>> responseListener,
                 IDataUpdateListener<ClosePositionModel> dataUpdateListener);
}
