/*
 * Declares adding a PriceAlert to an account, with a urlRequired flag and the outcome reported
 * through a simple response listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.model.local.PriceAlert;

public interface IAddAlertInteractor {

    void execute(String account, PriceAlert alert, boolean urlRequired,
                 ISimpleResponseListener responseListener);
}
