/*
 * Loads chart price history through the helper's price history manager in two modes.
 * getHistoricalPrices passes the repository itself as the manager's callback and keeps per-request
 * state in fields: the listener, the timeframe, the end date and the running flag. onSuccess and
 * onError read whatever the latest call stored and move the end date between calls.
 * getTimeFramePrices instead gets a separate callback from the factory that carries its own end
 * date, so it leaves that shared state alone. A getHistoricalPrices call with isNewChart true has
 * to come first, since only that path sets lastDate.
 */
package com.prilavan.domain.repository.implementation.fc_lite;

import android.os.Handler;

import com.pridaria.api.entity.errors.FXConnectLiteError;
import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManager;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManagerCallback;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryResponse;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCPriceHistoryManagerCallback;
import com.prilavan.domain.api_core.fc_lite.listeners.abstraction.IFCPriceHistoryManagerCallbackFactory;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.forex.IForexConnectLiteHelper;
import com.prilavan.domain.repository.interf.IHistoricDataRepository;
import com.prilavan.model.chart.WeekendData;
import com.prilavan.model.local.HistoryRequest;
import com.prilavan.model.mapper.core.IMapper;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.ui.chart.TimeframeModel;
import com.prilavan.util.DateTimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

public class FCLiteHistoricDataRepository implements IHistoricDataRepository, IPriceHistoryManagerCallback {

    private final IForexConnectLiteHelper forexConnectLiteHelper;
    private final IMapper<TimeframeModel, Timeframe> timeframeToDataMapper;
    private final IFCPriceHistoryManagerCallbackFactory priceHistoryCallbackFactory;
    private final Handler handler;
    private final IMapper<IPriceHistoryResponse, List<HistoricData>> priceHistoryMapper;
    private IDataResponseListener<List<HistoricData>> dataResponseListener;
    private boolean isRunning;
    /**
     * The same fixed start bound is passed to every price request from both methods; only the end
     * date and the count vary.
     */
    private Date startDate = new Date(100000);
    /**
     * End of the next getHistoricalPrices request; reset to the current GMT time for a new chart,
     * and afterwards replaced or adjusted in onSuccess.
     */
    private Calendar lastDate = null;
    private TimeframeModel mLastTimeframe;
    /**
     * Records whether the pending request was for a new chart, which decides how onSuccess treats
     * an empty response.
     */
    private boolean forceNew;
    private HistoryRequest lastRequest;

    @Inject
    public FCLiteHistoricDataRepository(IForexConnectLiteHelper forexConnectLiteHelper, IMapper<TimeframeModel, Timeframe> timeframeToDataMapper, IFCPriceHistoryManagerCallbackFactory priceHistoryCallbackFactory, IMapper<IPriceHistoryResponse, List<HistoricData>> priceHistoryMapper, Handler handler) {
        this.forexConnectLiteHelper = forexConnectLiteHelper;
        this.timeframeToDataMapper = timeframeToDataMapper;
        this.priceHistoryCallbackFactory = priceHistoryCallbackFactory;
        this.handler = handler;
        this.priceHistoryMapper = priceHistoryMapper;
    }

    @Override
    public void getHistoricalPrices(TimeframeModel timeFrameModel, OfferEntity offer, int quotesCount, boolean isNewChart, WeekendData weekendData,
                                    IDataResponseListener<List<HistoricData>> dataResponseListener) {
        this.dataResponseListener = dataResponseListener;
        mLastTimeframe = timeFrameModel;
        // Set before the request is sent and cleared in both onSuccess and onError, so isRunning
        // reports whether a request is pending.
        isRunning = true;
        forceNew = isNewChart;
        if (isNewChart) {
            lastDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        }
        IPriceHistoryManager priceHistoryManager = forexConnectLiteHelper.getPriceHistoryManager();
        Timeframe timeframe = timeframeToDataMapper.map(timeFrameModel);
        lastRequest = new HistoryRequest(offer.getSymbol(), timeframe, startDate, lastDate.getTime(), quotesCount);
        priceHistoryManager.getPrices(offer.getSymbol(), timeframe, startDate, lastDate.getTime(), quotesCount, this);
    }

    @Override
    public void getTimeFramePrices(OfferEntity offer, int candlesAmount, IDataResponseListener<List<HistoricData>> dataResponseListener) {
        IFCPriceHistoryManagerCallback priceHistoryManagerCallback = priceHistoryCallbackFactory.create(dataResponseListener);
        // A request for exactly 300 candles ends at the current time; any other count ends 300
        // days before it.
        if (candlesAmount == 300) {
            priceHistoryManagerCallback.setLastDate(Calendar.getInstance());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -300);
            priceHistoryManagerCallback.setLastDate(calendar);
        }
        IPriceHistoryManager priceHistoryManager = forexConnectLiteHelper.getPriceHistoryManager();
        Timeframe timeframe = Timeframe.create(3, 1);
        priceHistoryManager.getPrices(offer.getSymbol(), timeframe, startDate, priceHistoryManagerCallback.getLastDate().getTime(), candlesAmount, priceHistoryManagerCallback);
        // Runs after getPrices has already read the end date, so this change affects only later
        // use of the callback's date, not this request.
        priceHistoryManagerCallback.setLastDate(Calendar.DAY_OF_YEAR, -candlesAmount);
    }

    @Override
    public boolean hasAskPrice(String instrument) {
        return forexConnectLiteHelper.getPriceHistoryManager().hasAskPrice(instrument);
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void onSuccess(IPriceHistoryResponse priceHistoryResponse) {
        isRunning = false;
        int count = priceHistoryResponse.getCount();
        // An empty answer for a new chart is reported as a failure through onError. An empty
        // answer otherwise is still passed to the mapper and delivered.
        if (count == 0 && forceNew) {
            onError(new FXConnectLiteError());
            return;
        }
        Calendar date = Calendar.getInstance();
        // With data, the first item's time becomes the end of the next request; if item 0 carries
        // time T, the next call with isNewChart false asks for prices up to T. With no data,
        // lastDate is instead passed to DateTimeUtil.changeTime with the last timeframe and -300.
        if (count > 0) {
            date.setTime(priceHistoryResponse.getDate(0));
            lastDate = date;
        }else{
            DateTimeUtil.changeTime(lastDate,mLastTimeframe,-300);
        }
        // Mapping runs on the handler's thread together with the listener call, and the listener
        // is read from the field when the posted task runs.
        handler.post(() -> {
            List<HistoricData> historicDatum = priceHistoryMapper.map(priceHistoryResponse);
            dataResponseListener.onDataLoaded(historicDatum);
        });
    }

    @Override
    public void onError(IFXConnectLiteError ifxConnectLiteError) {
        isRunning = false;
        System.out.println("OnError");
        handler.post(() -> {
            dataResponseListener.onDataLoadFailed();
        });
    }
}
