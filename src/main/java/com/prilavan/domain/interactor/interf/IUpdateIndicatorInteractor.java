/*
 * Contract that passes one HistoricData element together with a flag that marks it as final.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.model.remote.HistoricData;

public interface IUpdateIndicatorInteractor {
    void update(HistoricData element, boolean isFinal);
}
