/*
 * Declares loading Indicator items for a token, delivered as a list through a data listener.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.Indicator.Indicator;

import java.util.List;

public interface ILoadIndicatorsInteractor {

    void execute(String token, IDataResponseListener<List<Indicator>> responseListener);
}
