/*
 * Declares fetching a String value with no inputs, delivered through a data response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;

public interface IGetADIDInteractor {

    void execute(IDataResponseListener<String> responseListener);
}
