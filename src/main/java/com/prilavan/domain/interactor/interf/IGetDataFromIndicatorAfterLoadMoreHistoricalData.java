/*
 * Declares one boolean-returning hook that receives an IndicatorInstance.
 */
package com.prilavan.domain.interactor.interf;

import com.almenex.indicore3.IndicatorInstance;

public interface IGetDataFromIndicatorAfterLoadMoreHistoricalData {

    boolean GetData(IndicatorInstance indicatorInstance);
}
