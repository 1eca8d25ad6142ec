/*
 * Declares loading a HistoricData list for an OfferEntity, TimeframeModel, period, daily-candle
 * flag and WeekendData through a listener; cancel and isRunning let callers check and stop a load.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.chart.WeekendData;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.ui.chart.TimeframeModel;

import java.util.List;

public interface IHistoricDataInteractor {

    void execute(OfferEntity offerEntity, TimeframeModel model, int period, boolean isDailyCandle, WeekendData weekendData, IDataResponseListener<List<HistoricData>> responseListener);
    void cancel();
    boolean isRunning();
}
