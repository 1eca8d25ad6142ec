/*
 * Contract with one call that answers through an ISimpleResponseListener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.ISimpleResponseListener;

public interface IUpdateCategoriesInteractor {
    void execute(ISimpleResponseListener iSimpleResponseListener);
}
