/*
 * Declares a void hook receiving an IndicatorInstance plus a success flag.
 */
package com.prilavan.domain.interactor.interf;

import com.almenex.indicore3.IndicatorInstance;

public interface IGetDataFromIndicatorInteractor {
    void getData(IndicatorInstance indicatorInstance, boolean isSuccess);
}
