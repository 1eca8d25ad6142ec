/*
 * Declares resolving a String for a ButtonType, delivered through a data response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.ButtonType;

public interface IGetUrlInteractor {

    void execute(ButtonType buttonType, IDataResponseListener<String> responseListener);
}
