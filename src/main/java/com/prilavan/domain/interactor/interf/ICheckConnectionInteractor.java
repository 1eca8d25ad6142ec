/*
 * Declares a connection check that reports through a raw IDataResponseListener, so the payload
 * type is not fixed here.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;

public interface ICheckConnectionInteractor {

    void execute(IDataResponseListener responseListener);

}
