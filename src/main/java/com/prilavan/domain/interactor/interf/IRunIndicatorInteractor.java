/*
 * Contract for running an Indicator over a list of HistoricData, using chart settings and a bar
 * period, with IndicatorElement results going to a listener. A shouldSave flag and a callbackID
 * travel with each run, and clearOld is a separate entry point.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.remote.HistoricData;

import java.util.List;

public interface IRunIndicatorInteractor {
    void execute(Indicator indicator, ChartSettings chartSettings, List<HistoricData> historicDataList,
                 String barPeriod, IDataResponseListener<IndicatorElement> iDataResponseListener,
                 boolean shouldSave, String callbackID);

    void clearOld();
}
