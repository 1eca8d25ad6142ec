/*
 * Fetches historical candle snapshots for one instrument from a trading session and hands them to
 * a listener on the main thread. A request method builds a market-data snapshot request that ends
 * at mLastDate, records its request id and listener, sends it, and subscribes this object to
 * session responses once per instance. onRequestCompleted accepts only the snapshot response whose
 * id matches the last request, converts every row into a HistoricData, and moves mLastDate to the
 * first row's date so the next call pages further back. Two lazily created instances exist, each
 * with its own paging date, pending id and listener, so they do not disturb each other's requests.
 */
package com.prilavan.domain.repository;

import com.prilavan.domain.cache.ForexConnectCache;
import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.forex.ForexConnectHelper;
import com.prilavan.domain.indicore.fxconnectbridge.ForexConnectServices;
import com.prilavan.model.chart.WeekendData;
import com.prilavan.model.remote.HistoricData;
import com.prilavan.model.remote.Offer;
import com.prilavan.threading.MainThread;
import com.prilavan.threading.MainThreadImpl;
import com.prilavan.ui.chart.Timeframe;
import com.velvotra.IO2GResponseListener;
import com.velvotra.O2GCandleOpenPriceMode;
import com.velvotra.O2GMarketDataSnapshotResponseReader;
import com.velvotra.O2GOffersTable;
import com.velvotra.O2GRequest;
import com.velvotra.O2GRequestFactory;
import com.velvotra.O2GResponse;
import com.velvotra.O2GResponseReaderFactory;
import com.velvotra.O2GResponseType;
import com.velvotra.O2GSession;
import com.velvotra.O2GTimeframe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Data repository for retrieval of historic charting data.
 */
public class HistoricDataRepository implements IO2GResponseListener {
    private static final String TAG = HistoricDataRepository.class.getSimpleName();

    /**
     * Shared instance; the dialog instance below keeps separate paging state and listener.
     */
    private static HistoricDataRepository sInstance; // Singleton
    private static HistoricDataRepository dialogInstance; // Singleton
    private O2GOffersTable mOffersTable;
    /**
     * Id of the only response this instance will accept; a newer request overwrites it, so an
     * earlier response is then ignored.
     */
    private String mLastRequestId;
    /**
     * End time of the next request: server time on a first request, then the first row's date from
     * each response.
     */
    private Calendar mLastDate;
    private ForexConnectCache mForexConnectCache;
    /**
     * Keeps subscribeResponse to one call per instance, so a response is not delivered to this
     * listener twice.
     */
    private boolean mIsSubscribed = false;
    private ForexConnectHelper mForexConnectHelper;
    private MainThread mMainThread;
    /**
     * Listener of the most recent request; each call replaces it.
     */
    private DataResponseListener<List<HistoricData>> mResponseListener;
    private List<HistoricData> mMergeList = new ArrayList<>();

    private HistoricDataRepository() {
        mForexConnectHelper = ForexConnectHelper.getInstance();
        mMainThread = MainThreadImpl.getInstance();
    }

    /**
     * Method to retrieve or create HistoricDataRepository Singleton instance.
     *
     * @return HistoricDataRepository Singleton instance.
     */
    public static HistoricDataRepository getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each creating one.
        if (sInstance == null) {

            synchronized (HistoricDataRepository.class) {
                if (sInstance == null) {
                    sInstance = new HistoricDataRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Method to retrieve or create a separate HistoricDataRepository instance.
     *
     * @return HistoricDataRepository instance.
     */
    public static HistoricDataRepository getDialogInstance() {
        if (dialogInstance == null) {

            // Locks on the same class object as getInstance.
            synchronized (HistoricDataRepository.class) {
                if (dialogInstance == null) {
                    dialogInstance = new HistoricDataRepository();
                }
            }
        }
        return dialogInstance;
    }

    /**
     * Method to retrieve Ask / Bid candles of the given timeframe, ending at the last requested date.
     */
    public void getHistoricalPrices(Timeframe timeframe, Offer offer, int amountOfData, boolean isFirstRequest, WeekendData weekendData, DataResponseListener<List<HistoricData>> responseListener) {
        // Later calls keep the mLastDate left by the previous response, so successive requests
        // walk backwards in time.
        if (isFirstRequest) {
            mLastDate = ForexConnectServices.getInstance().getTradeServerParametersProvider().getServerTimeGMT();
        }

        O2GSession session = mForexConnectHelper.getSession();

        O2GRequestFactory requestFactory = session.getRequestFactory();
        // Timeframe.toString() must match a timeframe name known to the session's collection.
        O2GTimeframe timeframeO2G = requestFactory.getTimeFrameCollection().get(timeframe.toString());
        O2GRequest request = requestFactory.createMarketDataSnapshotRequestInstrument(
                offer.getInstrument(),
                timeframeO2G,
                amountOfData);

        // UTC times are requested only when weekend data is shown.
        boolean isUTC = weekendData.equals(WeekendData.SHOW);

        // With no start time, the request takes up to amountOfData candles ending at mLastDate.
        requestFactory.fillMarketDataSnapshotRequestTime(request, null, mLastDate, isUTC, O2GCandleOpenPriceMode.FIRST_TICK);

        // Saved before sending so onRequestCompleted can match the response to this request.
        mLastRequestId = request.getRequestId();
        session.sendRequest(request);
        mResponseListener = responseListener;

        /* Add listener to session */
        if (!mIsSubscribed) {
            session.subscribeResponse(this);
            mIsSubscribed = true;
        }
    }


    /**
     * Method to retrieve daily (D1) Ask / Bid candles, ending at the last requested date.
     */
    public void getTimeFramePrices (Offer offer, int amountOfData, DataResponseListener<List<HistoricData>> responseListener) {
        // A count of 300 marks a first request and restarts from server time; any other count
        // continues from the current mLastDate.
        if (amountOfData == 300) {
            mLastDate = ForexConnectServices.getInstance().getTradeServerParametersProvider().getServerTimeGMT();
        }

        O2GSession session = mForexConnectHelper.getSession();

        O2GRequestFactory requestFactory = session.getRequestFactory();
        // Always daily candles, whatever timeframe the chart uses.
        O2GTimeframe timeframeO2G = requestFactory.getTimeFrameCollection().get("D1");
        O2GRequest request = requestFactory.createMarketDataSnapshotRequestInstrument(
                offer.getInstrument(),
                timeframeO2G,
                amountOfData);

        requestFactory.fillMarketDataSnapshotRequestTime(request, null, mLastDate, true, O2GCandleOpenPriceMode.FIRST_TICK);

        mLastRequestId = request.getRequestId();
        session.sendRequest(request);
        mResponseListener = responseListener;

        /* Add listener to session */
        if (!mIsSubscribed) {
            session.subscribeResponse(this);
            mIsSubscribed = true;
        }

        // Copies before shifting, so the Calendar already handed to the request is not changed in
        // place; for 300 candles the next end lies 300 days earlier, unless a response later
        // replaces it.
        mLastDate = (Calendar) mLastDate.clone();
        mLastDate.add(Calendar.DAY_OF_YEAR, -amountOfData);
    }

    @Override
    public void onRequestCompleted(final String requestId, O2GResponse response) {
        // Other response types, and snapshots for superseded requests, fall through without
        // effect.
        if (response.getType().equals(O2GResponseType.MARKET_DATA_SNAPSHOT) &&
                response.getRequestId().equals(mLastRequestId)) {
            // Cleared so a second delivery of the same response is ignored.
            mLastRequestId = null;
            O2GResponseReaderFactory factory = mForexConnectHelper.getSession().getResponseReaderFactory();
            if (factory == null) {
                // The first argument carries a message, not a request id; the listener only learns
                // that loading failed.
                onRequestFailed("Factory null", "");
                return;
            }
            O2GMarketDataSnapshotResponseReader reader = factory.createMarketDataSnapshotReader(response);

            // An empty snapshot is reported as a failure rather than as an empty list.
            if (reader.size() == 0) {
                onRequestFailed("Reader empty", "");
                return;
            }

            // The next request ends at the date of the reader's first row.
            mLastDate = reader.getDate(0);

            final List<HistoricData> historicDataList = new ArrayList<>();
            for (int i = 0; i < reader.size(); i++) {
                HistoricData historicData = new HistoricData();
                historicData.setAsk(reader.getAsk(i));
                historicData.setAskClose(reader.getAskClose(i));
                historicData.setAskOpen(reader.getAskOpen(i));
                historicData.setAskLow(reader.getAskLow(i));
                historicData.setAskHigh(reader.getAskHigh(i));
                historicData.setBid(reader.getBid(i));
                historicData.setBidClose(reader.getBidClose(i));
                historicData.setBidOpen(reader.getBidOpen(i));
                historicData.setBidLow(reader.getBidLow(i));
                historicData.setBidHigh(reader.getBidHigh(i));
                historicData.setDate(reader.getDate(i).getTimeInMillis());
                // The last-bar time and volume are the same for every row in this response.
                historicData.setLastBarTime(reader.getLastBarTime().getTimeInMillis());
                historicData.setVolume(reader.getVolume(i));
                historicData.setLastBarVolume(reader.getLastBarVolume());
                historicDataList.add(historicData);
            }

            // The list is built on the session's callback thread and handed to the listener on the
            // main thread.
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mResponseListener.onDataLoaded(historicDataList);
                }
            });
        }
    }

    @Override
    public void onRequestFailed(String requestId, String error) {
        // Any failure the session reports is forwarded, whatever its request id, and
        // mLastRequestId is left as it was.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mResponseListener.onDataLoadFailed();
            }
        });
    }

    /**
     * Table updates are not used by this repository.
     */
    @Override
    public void onTablesUpdates(O2GResponse response) {
    }
}
