/*
 * Declares computing a commission for a CommissionRequest; the Double result arrives through a
 * data listener, not a return value.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.CommissionRequest;

public interface ICalcCommissionInteractor {

    void execute(CommissionRequest commissionRequest, IDataResponseListener<Double> listener);

}
