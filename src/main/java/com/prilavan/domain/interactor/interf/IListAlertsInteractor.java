/*
 * Declares listing PriceAlert items for an account and instrument through a data response
 * listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.PriceAlert;

import java.util.List;

public interface IListAlertsInteractor {

    void execute(String account, String instrument, IDataResponseListener<List<PriceAlert>> responseListener);
}
