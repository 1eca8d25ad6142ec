/*
 * Declares historic price access: a check for an ask price per offer, a check for whether work is
 * running, and two asynchronous fetches. Both fetches deliver lists of HistoricData to a listener
 * instead of returning them.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.chart.WeekendData;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.ui.chart.TimeframeModel;

import java.util.List;

public interface IHistoricDataRepository {

    boolean hasAskPrice(String offerId);

    boolean isRunning();

    /**
     * Takes an OfferEntity instead of an offer id, along with a timeframe, a count and weekend
     * data.
     */
    void getHistoricalPrices(TimeframeModel timeframeModel, OfferEntity offerEntity, int count, boolean hasCandle, WeekendData wknd, IDataResponseListener<List<HistoricData>> historicDataResponseListener);

    void getTimeFramePrices(OfferEntity offerEntity, int n, IDataResponseListener<List<HistoricData>> historicDataResponseListener);
}
