/*
 * Receives price-history results from the trading API, converts them to a list of HistoricData and
 * delivers them to an IDataResponseListener via the injected Handler. It also keeps a Calendar,
 * lastDate, that callers can read and adjust between requests. A successful response overwrites
 * lastDate with the response's first date before delivery. Errors only notify the listener and
 * leave lastDate unchanged.
 */
package com.prilavan.domain.api_core.fc_lite.listeners.implementation;

import android.os.Handler;

import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCPriceHistoryManagerCallback;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.HistoricData;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import java.util.Calendar;
import java.util.List;

public class FCLitePriceHistoryManagerCallback implements IFCPriceHistoryManagerCallback {

    /**
     * Null until the first success or the first call to setLastDate(Calendar). The
     * setLastDate(int, int) overload requires it to be set already.
     */
    private Calendar lastDate = null;
    private final IDataResponseListener<List<HistoricData>> listener;
    private final Handler handler;
    private final IMapper<IPriceHistoryResponse, List<HistoricData>> priceHistoryMapper;

    @AssistedInject
    public FCLitePriceHistoryManagerCallback(
            Handler handler,
            IMapper<IPriceHistoryResponse, List<HistoricData>> priceHistoryMapper,
            @Assisted("listener") IDataResponseListener<List<HistoricData>> listener) {
        this.listener = listener;
        this.handler = handler;
        this.priceHistoryMapper = priceHistoryMapper;
    }

    @Override
    public void onSuccess(IPriceHistoryResponse priceHistoryResponse) {
        // A new Calendar is built for each response, so any Calendar passed earlier to setLastDate
        // is replaced rather than modified.
        Calendar cal = Calendar.getInstance();
        cal.setTime(priceHistoryResponse.getDate(0));
        lastDate = cal;
        // Mapping runs inside the posted task, on the Handler's thread. lastDate, by contrast, is
        // updated on the delivering thread before the post.
        handler.post(() -> {
            List<HistoricData> historicData = priceHistoryMapper.map(priceHistoryResponse);
            listener.onDataLoaded(historicData);
        });
    }

    @Override
    public void onError(IFXConnectLiteError ifxConnectLiteError) {
        handler.post(listener::onDataLoadFailed);
    }

    @Override
    public Calendar getLastDate() {
        return lastDate;
    }

    @Override
    public void setLastDate(Calendar cal) {
        lastDate = cal;
    }

    @Override
    public void setLastDate(int field, int value) {
        // Changes one Calendar field in place, e.g. setLastDate(Calendar.HOUR_OF_DAY, 0). The
        // object is the same one returned by getLastDate or passed to setLastDate(Calendar), so
        // those holders see the change too.
        lastDate.set(field, value);
    }
}
