/*
 * Declares indicator handling built on the indicore3 library. Indicators are loaded from a path
 * and run over historic data with chart settings to produce an IndicatorElement. Several update
 * calls take an IndicatorInstance or a single HistoricData value.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.remote.HistoricData;
import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.IndicoreException;

import java.util.List;

public interface IIndicatorsRepository {

    List<IndicatorElement> getOscillators();

    List<IndicatorElement> getElements();

    IndicatorElement findElement(IndicatorInstance instance);

    /**
     * isPlugin is passed alongside the path. Loading failures surface as IndicoreException.
     */
    List<Indicator> loadIndicators(String path, boolean isPlugin) throws IndicoreException;

    boolean loadMore(List<HistoricData> historicDataList) throws IndicoreException;

    /**
     * Besides IndicoreException, the throws clause also names IllegalStateException, so callers
     * may need to handle either.
     */
    IndicatorElement runIndicator(Indicator indicator, ChartSettings settings, List<HistoricData> historicData, boolean process, String setting) throws IndicoreException, IllegalStateException;

    void stop();

    boolean updateAllInstance(IndicatorInstance instance) throws IndicoreException;

    boolean updateData(IndicatorInstance instance);

    boolean updateInstance(IndicatorInstance instance, boolean append) throws IndicoreException;

    /**
     * Takes one HistoricData value and an append flag, and returns a boolean.
     */
    boolean updateLastValue(HistoricData historicData, boolean append) throws IndicoreException;

    boolean updateNeeded(IndicatorElement indicatorElement);

    void clearOld();
    
}
