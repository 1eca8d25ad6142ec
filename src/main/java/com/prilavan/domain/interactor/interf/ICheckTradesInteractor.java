/*
 * Declares a check for an account whose Boolean answer arrives through a value response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IValueResponseListener;

public interface ICheckTradesInteractor {

    void execute(String account, IValueResponseListener<Boolean> responseListener);

}
