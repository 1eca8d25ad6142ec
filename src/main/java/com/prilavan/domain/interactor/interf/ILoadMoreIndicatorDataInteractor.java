/*
 * Declares a boolean-returning load that takes a list of HistoricData.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.model.remote.HistoricData;

import java.util.List;

public interface ILoadMoreIndicatorDataInteractor {

    boolean load(List<HistoricData> historicDataList);
}
