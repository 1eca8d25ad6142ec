/*
 * Declares loading offers, with needToInsert as a flag and the outcome sent to a simple listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.ISimpleResponseListener;

public interface ILoadOffersInteractor {

    void execute(boolean needToInsert, ISimpleResponseListener responseListener);
}
