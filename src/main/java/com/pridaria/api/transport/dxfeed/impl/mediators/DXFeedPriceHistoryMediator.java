/*
 * Fetches price history bars from a DXFeed connection and reports them to a per-call callback. It
 * subscribes to time series and gathers the bars the connection pushes back through a listener,
 * then reports each instrument and the end of each batch. getMultiplePrices validates a batch and
 * wraps it in a container. The container is subscribed at once, or queued while any of its
 * instrument and timeframe pairs is already in flight; requestsSent and requestsQueue are the
 * shared state every path edits. Received bars flow through processSeries into the matching
 * container, where an instrument finishes on an all-zero bar, on reaching its start date or on
 * reaching its count. A one-second scheduler expires containers after thirty seconds, and bars
 * only arrive after start has registered the listener.
 */
package com.pridaria.api.transport.dxfeed.impl.mediators;

import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.errors.FXConnectLiteErrorBuilder;
import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.exception;
import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.dxfeed.IDXFeedConnection;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediator;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediatorCallback;
import com.pridaria.api.transport.dxfeed.IDXFeedReceiveTimeSeriesListener;
import com.pridaria.api.transport.dxfeed.IDXFeedSubscriptionCallback;
import com.pridaria.api.transport.dxfeed.impl.DXFeedTimeSeria;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.entity.DXFeedSubscribeForTimeSeriesRequest;
import com.pridaria.api.transport.dxfeed.impl.requestmessage.impl.DXFeedSubscribeForTimeSeriesMessage;
import com.pridaria.api.utils.IDxFeedNamesProvider;
import com.pridaria.api.utils.PriceHistoryValidator;
import com.pridaria.api.utils.TimeframeUtils;
import com.pridaria.api.utils.mapvalue.IntValueObject;
import com.pridaria.api.utils.mapvalue.StringValueObject;

import java.util.Date;

public class DXFeedPriceHistoryMediator implements IDXFeedPriceHistoryMediator {

    protected IDXFeedConnection dXFeedConnection;
    protected IDxFeedNamesProvider dxFeedNamesProvider;
    /**
     * Registered with the connection by start and removed by stop; every received batch of bars
     * goes to processSeries.
     */
    protected IDXFeedReceiveTimeSeriesListener receiveTimeSeriesListener = new ReceiveTimeSeriesListener();
    protected ITimeController timeController;
    /**
     * Runs pollingCallback; started when a container arrives while requestsSent is empty and
     * stopped whenever requestsSent empties.
     */
    protected scheduler timeoutScheduler;
    protected PollingCallback pollingCallback = new PollingCallback(); // action run by the timeout scheduler
    protected list requestsSent = new list(); // requests that were sent and whose results we have to wait for
    protected list requestsQueue = new list(); // requests waiting for their turn
    /**
     * Held in seconds; getMultiplePrices divides it by 86400 to add it to a Julian day number.
     */
    protected double timeoutInterval;
    protected int schedulerInterval;
    /**
     * Guards start so the listener is registered only once until stop resets it.
     */
    protected boolean isOnRun = false;
    protected ILogger logger = LogManager.getLogger();
    /**
     * Shared by every unsubscribe call; it only logs the outcome.
     */
    protected DXFeedUnsubscriptionCallback dXFeedUnsubscriptionCallback = new DXFeedUnsubscriptionCallback();


    /**
     * Bundles one getMultiplePrices call; requests and timeSeriesRequests are parallel arrays
     * built in the same order, and timeout is an absolute Julian day number.
     */
    protected TimeSeriesRequestsContainer TimeSeriesRequestsContainer_create(PriceHistoryDxfRequest[] requests, DXFeedSubscribeForTimeSeriesRequest[] timeSeriesRequests, IDXFeedPriceHistoryMediatorCallback callback, double timeout, String uniqueId, ILogger logger)
    {
        TimeSeriesRequestsContainer result = new TimeSeriesRequestsContainer();
        result.requests = requests;
        result.timeSeriesRequests = timeSeriesRequests;
        result.callback = callback;
        result.timeout = timeout;
        result.uniqueId = uniqueId;
        result.responsesList = ResponsesList_create(requests, logger);
        return result;
    }

    protected ResponsesList ResponsesList_create(PriceHistoryDxfRequest[] requests, ILogger logger)
    {
        ResponsesList result = new ResponsesList();
        result.mapa = new string_map();
        result.logger = logger;
        for(int i = 0; i <= requests.length - 1; i++) {
            PriceHistoryDxfRequest r = requests[i];
            // Keyed by instrument, so two requests for the same instrument with different
            // timeframes share one entry, the later set replacing the earlier Response.
            result.mapa.set(r.getInstrument(), Response_create());
        }
        return result;
    }

    protected Response Response_create()
    {
        Response result = new Response();
        return result;
    }

    public static DXFeedPriceHistoryMediator create(IDXFeedConnection dXFeedConnection, ITimeController timeController, IDxFeedNamesProvider dxFeedNamesProvider)
    {
        DXFeedPriceHistoryMediator result = new DXFeedPriceHistoryMediator();
        result.dXFeedConnection = dXFeedConnection;
        result.timeController = timeController;
        result.dxFeedNamesProvider = dxFeedNamesProvider;
        result.schedulerInterval = 1000; // 1 second
        result.timeoutInterval = 30; // 30 seconds

        // The tick period is passed as a literal 1000 ms; the scheduler is not started here but by
        // getMultiplePrices when a container arrives.
        result.timeoutScheduler = scheduler.create(1000, result.pollingCallback);
        return result;
    }

    public void start(){
        if (!isOnRun){
            dXFeedConnection.subscribeToReceiveTimeSeries(receiveTimeSeriesListener);
            isOnRun = true;
        }
    }

    /**
     * Drops sent and queued containers without calling their callbacks or unsubscribing their time
     * series, so callers waiting for onAllComplete receive nothing further.
     */
    public void stop(){
        timeoutScheduler.stop();


        dXFeedConnection.unsubscribeFromReceiveTimeSeries(receiveTimeSeriesListener);

        requestsSent.clear();
        requestsQueue.clear();

        isOnRun = false;
    }

    @Override
    public void getPrices(String instrument, Timeframe interval, Date startDate, Date endDate, int maxCount, IDXFeedPriceHistoryMediatorCallback callback)
    {
        getMultiplePrices(new PriceHistoryDxfRequest[] { PriceHistoryDxfRequest.create( instrument, interval, startDate, endDate, maxCount) }, callback);
    }

    @Override
    public void getMultiplePrices(PriceHistoryDxfRequest[] requests, IDXFeedPriceHistoryMediatorCallback callback)
    {
        logger.info("DXFeedPriceHistoryMediator. Get prices");

        // While the connection is not connected nothing is done and no callback fires.
        if (dXFeedConnection.getState().isConnected()) {
            boolean hasErrors = false;
            // Every request is validated before any is sent, so one invalid request reports its
            // own error and the whole batch, valid requests included, is dropped.
            for (int index = 0; index <= requests.length - 1; index++) {
                PriceHistoryDxfRequest req = requests[index];
                var validationError = PriceHistoryValidator.validateParameters(req.getInstrument(), req.getTimeframe(), req.getFrom(), req.getTo(), req.isToFilled(), callback);

                if (validationError != null) {
                    FXConnectLiteErrorBuilder error = new FXConnectLiteErrorBuilder();
                    error.setMessage(validationError);
                    logger.warning("DXFeedPriceHistoryMediator: " + validationError);
                    callback.onError(req.getInstrument(), error.build());

                    hasErrors = true;
                }
            }

            // onAllComplete follows the per-instrument errors so the caller still sees the batch
            // end.
            if (hasErrors) {
                callback.onAllComplete();

                return;
            }

            var timeSeriesRequests = new DXFeedSubscribeForTimeSeriesRequest[requests.length];
            for (int index = 0; index <= requests.length - 1; index++) {
                PriceHistoryDxfRequest request = requests[index];

                // The subscription uses the symbol from dxFeedNamesProvider, while canSendNow and
                // checkTimeSeriesRequests compare against the request's own instrument string.
                timeSeriesRequests[index] = DXFeedSubscribeForTimeSeriesRequest.create(dxFeedNamesProvider.getSymbolForDxFeed(request.getInstrument()), request.getTimeframe(), request.getFrom());
            }

            // Julian day numbers count days, so 30 seconds adds 30 / 86400, about 0.000347 of a
            // day, to now.
            double timeout = stdlib.toJdn(stdlib.nowutc()) + timeoutInterval / 86400;
            // Checked before the new container is added: an empty requestsSent means the scheduler
            // was stopped, and a non-empty list means it is already ticking.
            if (requestsSent.length() == 0) {
                timeoutScheduler.startWithDelay();
            }

            String uniqueId = getKeyForTimeSeriesRequestsContainer(requests);

            TimeSeriesRequestsContainer request = TimeSeriesRequestsContainer_create(requests, timeSeriesRequests, callback, timeout, uniqueId, logger);

            // With nothing in flight canSendNow is always true, so a batch is queued only behind a
            // sent batch that shares a pair with it.
            if (canSendNow(request)) {
                DXFeedSubscriptionCallback subscriptionCallback = new DXFeedSubscriptionCallback();
                subscriptionCallback.setUniqueId(uniqueId);

                // Added before subscribing so that a failure reported through subscriptionCallback
                // can find the container by uniqueId.
                requestsSent.add(request);
                dXFeedConnection.subscribeForTimeSeries(timeSeriesRequests, subscriptionCallback);
            }
            else {
                requestsQueue.add(request);
            }
        }
    }

    /**
     * Concatenates each request's instrument and timeframe string with no separator; instruments
     * ABC and XYZ with timeframe strings "5m" and "1h" give "ABC5mXYZ1h".
     */
    protected String getKeyForTimeSeriesRequestsContainer(PriceHistoryDxfRequest[] requests)
    {
        String result = "";

        for(int request = 0; request <= requests.length - 1; request++) {
            PriceHistoryDxfRequest r = requests[request];

            result += r.getInstrument() + DXFeedSubscribeForTimeSeriesMessage.getTimeframeString(r.getTimeframe());
        }

        return result;
    }

    protected void checkQueue()
    {
        // try to send next request
        int counter = 0;
        // Removing an item shifts the next one into the same slot, so counter only advances when
        // an item stays queued. Each sent container joins requestsSent before the next check, so
        // two queued batches sharing a pair cannot both go out in one pass and keep their queue
        // order.
        while (counter < requestsQueue.length()) {
            TimeSeriesRequestsContainer request = (TimeSeriesRequestsContainer)requestsQueue.get(counter);

            if (canSendNow(request)) {
                var callback = new DXFeedSubscriptionCallback();
                callback.setUniqueId(request.getUniqueId());

                requestsSent.add(request);
                dXFeedConnection.subscribeForTimeSeries(request.getSeriesRequests(), callback);

                requestsQueue.remove(counter);
            }
            else {
                counter++;
            }
        }
    }

    /**
     * Returns false as soon as any instrument and timeframe pair of the container is already in a
     * sent container, comparing instruments with equals and timeframes by their string form; an
     * empty requests array always passes.
     */
    protected boolean canSendNow(TimeSeriesRequestsContainer request)
    {
        var requests = request.getRequests();
        for(int find = 0; find <= requests.length - 1; find++) {
            var r = requests[find];

            String symbol = r.getInstrument();
            String timeframe = DXFeedSubscribeForTimeSeriesMessage.getTimeframeString(r.getTimeframe());

            for(int search = 0; search <= requestsSent.length() - 1; search++) {
                PriceHistoryDxfRequest[] sentRequests = ((TimeSeriesRequestsContainer)requestsSent.get(search)).getRequests();
                for(int n = 0; n <= sentRequests.length - 1; n++) {
                    var sentRequest = sentRequests[n];

                    if (sentRequest.getInstrument() != null && sentRequest.getInstrument().equals(symbol)) {
                        if (DXFeedSubscribeForTimeSeriesMessage.getTimeframeString(sentRequest.getTimeframe()) != null && DXFeedSubscribeForTimeSeriesMessage.getTimeframeString(sentRequest.getTimeframe()).equals(timeframe)) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Offers the whole batch of bars to every sent container and removes each container that
     * reports all its instruments finished. The queue is rechecked only after removals, since they
     * are what free pairs.
     */
    protected void processSeries(DXFeedTimeSeria[] series)
    {
        boolean needToPoll = false;
        // try to process requests by time series
        int i = 0;
        while (i < requestsSent.length()) {
            if (checkTimeSeriesRequests((TimeSeriesRequestsContainer)requestsSent.get(i), series)) {
                // i is not advanced after a removal so the next container is not skipped.
                requestsSent.remove(i);

                needToPoll = true;
            }
            else {
                i++;
            }
        }

        if (needToPoll) {
            checkQueue();
        }

        if (requestsSent.length() == 0) {
            // no more requests left, we do not need polling
            timeoutScheduler.stop();
        }
    }

    protected boolean checkTimeSeriesRequests(TimeSeriesRequestsContainer request, DXFeedTimeSeria[] series)
    {
        var finishedSymbols = new list();

        var requests = request.getRequests();
        // Each received bar goes to the first request with the same instrument and timeframe
        // string, and bars matching no request in this container are ignored. finishedSymbols
        // collects only instruments that finished during this batch.
        for(int givenSeria = 0; givenSeria <= series.length - 1; givenSeria++) {
            var s = series[givenSeria];

            String instrumennt = extractSymbol(s.getSymbol());
            String timeFrame = extractTimeFrameString(s.getSymbol());
            for(int innerFor = 0; innerFor <= requests.length - 1; innerFor++) {
                var r = requests[innerFor];

                if (r.getInstrument() != null && r.getInstrument().equals(instrumennt)) {
                    if (DXFeedSubscribeForTimeSeriesMessage.getTimeframeString(r.getTimeframe()) != null && DXFeedSubscribeForTimeSeriesMessage.getTimeframeString(r.getTimeframe()).equals(timeFrame)) {
                        processSeria(request, instrumennt, s, finishedSymbols, r);
                        break;
                    }
                }
            }
        }

        if (finishedSymbols.length() > 0) {
            // Called only when some instrument finished in this batch; its result tells
            // processSeries whether to remove the container.
            return processFinishedSymbols(request, finishedSymbols);
        }

        return false;
    }

    /**
     * Sends onSuccess with the bars so far for each newly finished instrument. The container
     * completes only when every instrument key in its ResponsesList is finished; it then
     * unsubscribes the whole container, calls onAllComplete and returns true.
     */
    protected boolean processFinishedSymbols(TimeSeriesRequestsContainer request, list finishedSymbols)
    {
        var callback = request.getCallback();

        for(int s = 0; s <= finishedSymbols.length() - 1; s++) {
            String symbol = ((StringValueObject)finishedSymbols.get(s)).get();

            callback.onSuccess(symbol, request.getResponsesList().getSeriaArray(symbol));
        }

        // if we have unfinished series, we go on waiting

        var symbols = request.getResponsesList().getSymbols();

        int finishedSymbolsCount = 0;

        for(int n = 0; n <= symbols.length - 1; n++) {
            if (request.getResponsesList().getFinished(symbols[n])) {
                finishedSymbolsCount++;
            }
        }

        if (finishedSymbolsCount == symbols.length) {
            // all instruments are finished
            var timeSeriesRequests = request.getSeriesRequests();
            dXFeedConnection.unsubscribeFromTimeSeries(timeSeriesRequests, dXFeedUnsubscriptionCallback);

            callback.onAllComplete();

            return true;
        }

        return false;
    }

    /**
     * Steps run in order: an all-zero bar ends an unfinished instrument without being stored;
     * otherwise the bar is skipped if the instrument is done or the bar lies at or after the end
     * date. A surviving bar is stored, then the start-date and count limits are checked.
     */
    protected void processSeria(TimeSeriesRequestsContainer request, String instrument, DXFeedTimeSeria seria, list finishedSymbols, PriceHistoryDxfRequest r)
    {
        // The getFinished test keeps a second all-zero bar from adding the instrument to
        // finishedSymbols again and reporting it twice.
        if (checkZeroValues(seria) && !request.getResponsesList().getFinished(instrument)) {
            // if we reached the end of available time series
            finishedSymbols.add(StringValueObject.create(instrument));

            request.getResponsesList().setFinished(instrument);
            request.getResponsesList().resetToFill(instrument);

            return;
        }

        if (checkWhetherContinue(request.getResponsesList().getToFill(instrument), seria, r)) {
            return;
        }

        request.getResponsesList().addSeria(instrument, seria);

        // Checked after storing, so the bar that reaches the start date is included in the
        // reported bars.
        if (checkTime(seria, r)) {
            finishedSymbols.add(StringValueObject.create(instrument));

            request.getResponsesList().setFinished(instrument);
            request.getResponsesList().resetToFill(instrument);

            return;
        }

        if (checkCount(request, r, instrument)) {
            finishedSymbols.add(StringValueObject.create(instrument));

            request.getResponsesList().setFinished(instrument);
            request.getResponsesList().resetToFill(instrument);
        }
    }

    /**
     * Returns the text before the first "{", so "ABC{=5m}" gives "ABC"; a string without a brace
     * is returned whole.
     */
    protected String extractSymbol(String symbolWithTimeFrame)
    {
        String result = null;

        int eventIdFirstSymbol = stdlib.indexOf(symbolWithTimeFrame, "{", false);
        result = eventIdFirstSymbol > -1 ? stdlib.substring(symbolWithTimeFrame, 0, eventIdFirstSymbol) : symbolWithTimeFrame;

        return result;
    }

    protected String extractTimeFrameString(String symbolWithTimeFrame)
    {
        String timeframe = symbolWithTimeFrame;
        int beginning = stdlib.indexOf(timeframe, "{=", false);
        int ending = stdlib.indexOf(timeframe, "}", false);

        if ((beginning > -1) && (ending > -1) && (ending > beginning)) {
            // The third argument is the count of characters between "{=" and "}": for "ABC{=5m}"
            // beginning is 3 and ending is 7, so reading starts at 5 for 2 characters and gives
            // "5m".
            timeframe = stdlib.substring(timeframe, beginning + 2, ending - beginning - 2);
        }

        // A bare unit such as "h" becomes "1h"; a string without braces passes through whole and
        // is prefixed only if it is one character long.
        if (stdlib.len(timeframe) == 1) {
            timeframe = "1" + timeframe;
        }

        return timeframe;
    }

    /**
     * A quotes count of zero or less means no count limit. The count is of distinct bar indexes,
     * since a re-sent bar replaces its slot.
     */
    protected boolean checkCount(TimeSeriesRequestsContainer request, PriceHistoryDxfRequest r, String instrument)
    {
        return r.getQuotesCount() > 0 && request.getResponsesList().getSeriaArray(instrument).length >= r.getQuotesCount();
    }

    /**
     * True once a bar starts less than one timeframe step after from. With from at day 100.0, a
     * bar at 100.03 and a step of 0.05, 100.03 - 0.05 = 99.98 is below 100.0, so the instrument
     * finishes.
     */
    protected boolean checkTime(DXFeedTimeSeria seria, PriceHistoryDxfRequest r)
    {
        return stdlib.toJdn(stdlib.toutc(seria.getTime())) - TimeframeUtils.getJdnIncrement(r.getTimeframe()) < stdlib.toJdn(r.getFrom());
    }

    /**
     * Returns true to skip a bar when the instrument no longer fills, or when an end date was
     * given and the bar starts at or after it.
     */
    protected boolean checkWhetherContinue(boolean toFill, DXFeedTimeSeria seria, PriceHistoryDxfRequest r)
    {
        return !toFill || (r.isToFilled() && stdlib.toJdn(stdlib.toutc(seria.getTime())) >= stdlib.toJdn(r.getTo()));
    }

    /**
     * A bar with open, close, high and low all equal to zero marks the end of the available data.
     */
    protected boolean checkZeroValues(DXFeedTimeSeria seria)
    {
        return seria.getOpen() == 0 && seria.getClose() == 0 && seria.getHigh() == 0 && seria.getLow() == 0;
    }

    /**
     * Holds one getMultiplePrices call while it waits in requestsQueue or requestsSent; uniqueId
     * ties it to its DXFeedSubscriptionCallback.
     */
    protected class TimeSeriesRequestsContainer {

        protected String uniqueId;
        protected PriceHistoryDxfRequest[] requests;
        protected DXFeedSubscribeForTimeSeriesRequest[] timeSeriesRequests;
        protected IDXFeedPriceHistoryMediatorCallback callback;
        protected double timeout;
        protected ResponsesList responsesList;

        public String getUniqueId() {
            return uniqueId;
        }

        public PriceHistoryDxfRequest[] getRequests() {
            return requests;
        }

        public DXFeedSubscribeForTimeSeriesRequest[] getSeriesRequests() {
            return timeSeriesRequests;
        }

        public IDXFeedPriceHistoryMediatorCallback getCallback() {
            return callback;
        }

        public double getTimeout() {
            return timeout;
        }

        public ResponsesList getResponsesList() {
            return responsesList;
        }

    }

    /**
     * Holds the per-instrument bar stores for one container; every accessor treats an unknown
     * instrument as empty or unfinished instead of failing.
     */
    protected class ResponsesList {

        protected string_map mapa;
        protected ILogger logger;

        public String[] getSymbols()
        {
            return mapa.keys();
        }

        public void addSeria(String symbol, DXFeedTimeSeria seria)
        {
            if (mapa.contains(symbol)) {
                Response response = (Response)mapa.get(symbol);
                response.addSeria(seria);
            }
        }

        /**
         * Builds a new array of the stored bars in list order, or returns an empty array for an
         * unknown instrument.
         */
        public DXFeedTimeSeria[] getSeriaArray(String symbol)
        {
            if (mapa.contains(symbol)) {
                Response response = (Response)mapa.get(symbol);

                var result = new DXFeedTimeSeria[response.getSeriaLength()];
                for(int fg = 0; fg <= result.length - 1; fg++) {
                    result[fg] = response.getSeriaAt(fg);
                }

                return result;
            }

            return new DXFeedTimeSeria[0];
        }

        public int getSeriaLength(String symbol)
        {
            if (mapa.contains(symbol)) {
                return ((Response)mapa.get(symbol)).getSeriaLength();
            }

            return 0;
        }

        public boolean getFinished(String symbol)
        {
            // An exception of the library's exception type is logged and the instrument is
            // reported as not finished.
            try {
                if (mapa.contains(symbol)) {
                    return ((Response)mapa.get(symbol)).getFinished();
                }
            }
            catch(exception ex) {
                logger.warning("DXFeedPriceHistoryMediator.ResponsesList.getFinished() exception: " + ex.getMessage());
            }

            return false;
        }

        public void setFinished(String symbol)
        {
            if (mapa.contains(symbol)) {
                ((Response)mapa.get(symbol)).setFinished();
            }
        }

        public boolean getToFill(String symbol)
        {
            if (mapa.contains(symbol)) {
                return ((Response)mapa.get(symbol)).getToFill();
            }

            return false;
        }

        public void resetToFill(String symbol)
        {
            if (mapa.contains(symbol)) {
                ((Response)mapa.get(symbol)).resetToFill();
            }
        }

    }

    /**
     * toFill starts true and is cleared once the instrument finishes by time, count or an all-zero bar. After that
     * its bars are ignored.
     */
    protected class Response {

        protected boolean isFinished;
        protected boolean toFill;
        protected list lista;
        /**
         * Maps a bar's index string to its position in lista so a re-sent bar replaces the stored
         * one.
         */
        protected string_map mapa;

        public Response(){
            isFinished = false;
            toFill = true;
            lista = new list();
            mapa = new string_map();
        }

        public void addSeria(DXFeedTimeSeria seria)
        {
            // add seria to the end of series list, or replace the one with the same index
            // from there API will take result
            String index = seria.getIndex();

            // Indexes "a", "b", "a" leave lista with two bars, the third bar overwriting the first
            // slot.
            if (!mapa.contains(index)) {
                lista.add(seria);

                mapa.set(index, IntValueObject.create(lista.length() - 1));
            }
            else {
                int argindex = ((IntValueObject)mapa.get(index)).get();
                lista.set(argindex, seria);
            }
        }

        public DXFeedTimeSeria getSeriaAt(int index)
        {
            // Returns null for a position at or past the end of the list.
            if (index < lista.length()) {
                return (DXFeedTimeSeria)lista.get(index);
            }

            return null;
        }

        public int getSeriaLength()
        {
            return lista.length();
        }

        public boolean getFinished()
        {
            return isFinished;
        }

        public void setFinished()
        {
            isFinished = true;
        }

        public boolean getToFill()
        {
            return toFill;
        }

        public void resetToFill()
        {
            toFill = false;
        }

    }

    /**
     * Runs on each scheduler tick and expires every sent container whose absolute timeout is at or
     * before now.
     */
    protected class PollingCallback implements action {

        public void invoke()
        {
            double now = stdlib.toJdn(stdlib.nowutc());

            boolean needToPoll = false;
            int i = 0;
            while (i < requestsSent.length()) {
                TimeSeriesRequestsContainer request = (TimeSeriesRequestsContainer)requestsSent.get(i);

                if (request.getTimeout() <= now) {
                    // request exceeded the time limit and should be returned to client
                    processTimeout(request);

                    // i is not advanced after a removal, because the next container has shifted
                    // into this slot.
                    requestsSent.remove(i);

                    needToPoll = true;
                }
                else {
                    i++;
                }
            }

            // Expired containers free their pairs, so queued batches may now be sent.
            if (needToPoll) {
                checkQueue();
            }

            if (requestsSent.length() == 0) {
                // no more requests left, we do not need polling
                timeoutScheduler.stop();
            }
        }

        /**
         * Finished instruments were already reported by processFinishedSymbols, so only unfinished
         * ones are reported here. They get an error if no bars arrived, otherwise onSuccess with
         * the partial bars.
         */
        protected void processTimeout(TimeSeriesRequestsContainer request)
        {
            var callback = request.getCallback();

            // One builder is reused, so every unfinished instrument without bars gets an error
            // built from the same message.
            var error = new FXConnectLiteErrorBuilder();
            error.setMessage("Timeout: not finished history receives");

            var symbols = request.getResponsesList().getSymbols();
            for(int i = 0; i <= symbols.length - 1; i++) {
                String symbol = symbols[i];

                if (!request.getResponsesList().getFinished(symbol)) {
                    var nonFinishedSeries = request.getResponsesList().getSeriaArray(symbol);

                    if (nonFinishedSeries.length == 0) {
                        // no series received for the instrument, that's an error
                        callback.onError(symbol, error.build());
                    }
                    else {
                        callback.onSuccess(symbol, nonFinishedSeries);
                    }

                }
            }

            logger.error("Timeout: not finished history receives");

            var timeSeriesRequests = request.getSeriesRequests();
            dXFeedConnection.unsubscribeFromTimeSeries(timeSeriesRequests, dXFeedUnsubscriptionCallback);

            callback.onAllComplete();
        }

    }

    protected class ReceiveTimeSeriesListener implements IDXFeedReceiveTimeSeriesListener {

        public void onTimeSeriesReceived(DXFeedTimeSeria[] series)
        {
            processSeries(series);
        }

    }

    /**
     * One instance is made per sent container and given its uniqueId, so a subscription failure
     * can be traced back to that container.
     */
    protected class DXFeedSubscriptionCallback implements IDXFeedSubscriptionCallback {

        protected String uniqueId;

        public void onSuccess()
        {
            logger.info("Subscription for time series was successful.");

            return;
        }

        public void onError(String message)
        {
            // locate and remove request

            for(int i = 0; i <= requestsSent.length() - 1; i++) {
                TimeSeriesRequestsContainer request = (TimeSeriesRequestsContainer)requestsSent.get(i);

                if (request.getUniqueId() != null && request.getUniqueId().equals(uniqueId)) {
                    var callback = request.getCallback();
                    var error = new FXConnectLiteErrorBuilder();
                    error.setMessage(message);
                    // The error carries an empty instrument name because the failure applies to
                    // the whole container.
                    callback.onError("", error.build());

                    // unsubscribe anyway
                    dXFeedConnection.unsubscribeFromTimeSeries(request.getSeriesRequests(), dXFeedUnsubscriptionCallback);

                    callback.onAllComplete();

                    logger.error(message);

                    requestsSent.remove(i);

                    checkQueue();

                    // Stopping at the first match matters because removal shifts later containers
                    // down. The scheduler keeps running and stops itself on its next tick if
                    // requestsSent is now empty.
                    break;
                }
            }
        }

        public void setUniqueId(String uniqueId)
        {
            this.uniqueId = uniqueId;
        }

    }

    /**
     * Only logs; unsubscription results never reach request callbacks.
     */
    protected class DXFeedUnsubscriptionCallback implements IDXFeedSubscriptionCallback {

        public void onSuccess()
        {
            logger.info("Unubscription for time series was successful.");
        }

        public void onError(String message)
        {
            String preMessage = "Unsubscription for time series failed. Error: ";

            message = preMessage + message;
            logger.error(message);
        }

    }

}
