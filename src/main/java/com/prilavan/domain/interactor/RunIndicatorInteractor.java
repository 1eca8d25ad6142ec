/*
 * Computes one indicator over a list of historic data and posts the result through mMainThread to
 * the response listener. The work is done in execute(), which this class overrides. It first loads
 * the indicators for the given language, then runs the chosen indicator with the chart settings. A
 * null element and an IndicoreException both lead to onDataLoadFailed.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.IndicatorsRepository;
import com.prilavan.model.Indicator.Indicator;
import com.prilavan.model.Indicator.IndicatorElement;
import com.prilavan.model.chart.ChartSettings;
import com.prilavan.model.remote.HistoricData;
import com.almenex.indicore3.IndicoreException;

import java.util.List;

public class RunIndicatorInteractor extends BaseInteractor {

    private List<HistoricData> mHistoricDataList;
    private ChartSettings mChartSettings;
    private DataResponseListener<IndicatorElement> mResponseListener;
    private IndicatorsRepository mIndicatorsRepository;
    private Indicator mIndicator;
    private String mLanguage;
    private boolean mForceNew;
    /**
     * Forwarded to runIndicator along with the other inputs; this class makes no other use of it.
     */
    private String mScreenName;

    public RunIndicatorInteractor(Indicator indicator, ChartSettings chartSettings,
                                  List<HistoricData> historicDataList,
                                  IndicatorsRepository repository,
                                  String language, DataResponseListener<IndicatorElement> responseListener,
                                  boolean forceNew, String screenName) {

        mIndicatorsRepository = repository;
        mIndicator = indicator;
        mChartSettings = chartSettings;
        mHistoricDataList = historicDataList;
        mResponseListener = responseListener;
        mLanguage = language;
        mForceNew = forceNew;
        mScreenName = screenName;
    }

    @Override
    public void execute() {
        try {
            // Indicator definitions are loaded for mLanguage before the run. The literal false is
            // passed here, while mForceNew goes only to runIndicator.
            mIndicatorsRepository.loadIndicators(mLanguage, false);
            final IndicatorElement element =
                    mIndicatorsRepository.runIndicator(mIndicator, mChartSettings, mHistoricDataList, mForceNew, mScreenName);
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (element != null) {
                        mResponseListener.onDataLoaded(element);
                    } else {
                        mResponseListener.onDataLoadFailed();
                    }
                }
            });
        } catch (IndicoreException e) {
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onDataLoadFailed();
                }
            });
        }
    }

    @Override
    public void run() {

    }
}
