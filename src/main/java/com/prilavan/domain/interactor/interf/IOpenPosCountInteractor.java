/*
 * Declares fetching an Integer count for an account id through a data response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;

public interface IOpenPosCountInteractor {

    void execute(String accountId, IDataResponseListener<Integer> countResponseListener);
}
