/*
 * Keeps a high, a low and a quote count for each dxFeed symbol, and serves them to callers that
 * build offer updates. The first addSymbols starts the history mediator and the volume-reset
 * scheduler, then each call registers a fresh item per mapped symbol and asks the mediator for
 * history from the start of the current trading day. The history callback seeds high and low from
 * the first returned bar, collectNewPrice then widens them and counts quotes, and the scheduler
 * zeroes volumes on its interval. create leaves the mediator null, so
 * setDxfeedPriceHistoryMediator must be called before addSymbols; stop undoes the start and drops
 * all items.
 */
package com.pridaria.api.transport.dxfeed.impl.adapters;

import com.pridaria.api.controllers.timecontroller.ITimeController;
import com.pridaria.api.entity.messages.data.terminals.ITerminal;
import com.pridaria.api.entity.pricehistory.Timeframe;
import com.pridaria.api.interfaces.errors.IFXConnectLiteError;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.luaxstdlib.action;
import com.pridaria.api.luaxstdlib.scheduler;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediator;
import com.pridaria.api.transport.dxfeed.IDXFeedPriceHistoryMediatorCallback;
import com.pridaria.api.transport.dxfeed.impl.DXFeedTimeSeria;
import com.pridaria.api.transport.dxfeed.impl.mediators.PriceHistoryDxfRequest;
import com.pridaria.api.utils.IDxFeedNamesProvider;

public class DXFeedOfferParametersController implements IDXFeedOfferParametersController
{
    /**
     * One listener instance is passed to every history request, and it writes results back into
     * items.
     */
    protected DXFeedPriceHistoryMediatorCallback dXFeedReceiveTimeSeriesListener;

    protected IDXFeedPriceHistoryMediator dxfeedPriceHistoryMediator;

    /**
     * Maps each dxFeed symbol to its DXFeedOfferParametersItem; only addSymbols inserts, so every
     * value is an item.
     */
    protected string_map items;

    protected ILogger logger;

    protected ITerminal priceTerminal;

    protected scheduler resetVolumesScheduler;

    protected ResetVolumesCallback resetVolumesCallback;

    protected ITimeController timeController;

    /**
     * Read when initialization creates the scheduler and again in startResetVolumesScheduler,
     * where zero or less disables resets.
     */
    protected int resetVolumesSchedulerInterval;

    protected IDxFeedNamesProvider dxFeedNamesProvider;

    /**
     * True between the first addSymbols and stop; it keeps the mediator and scheduler from being
     * started or stopped twice.
     */
    protected boolean wasStarted;

    @Override
    public double getHighBySymbol(String symbol)
    {
        // Unknown symbols, and all symbols after stop, report 0 instead of failing; low and volume
        // below behave the same way.
        double value = 0d;
        DXFeedOfferParametersItem item = getParam(symbol);
        if (item != null)
        {
            value = item.getHigh();
        }
        return value;
    }

    @Override
    public double getLowBySymbol(String symbol)
    {
        double value = 0d;
        DXFeedOfferParametersItem item = getParam(symbol);
        if (item != null)
        {
            value = item.getLow();
        }
        return value;
    }

    @Override
    public int getVolumeBySymbol(String symbol)
    {
        int value = 0;
        DXFeedOfferParametersItem item = getParam(symbol);
        if (item != null)
        {
            value = item.getVolume();
        }
        return value;
    }

    @Override
    public boolean isStarted()
    {
        return wasStarted;
    }

    @Override
    public void addSymbols(String[] symbols)
    {
        // Start-up happens only on the first add after creation or stop; later calls just register
        // more symbols.
        if (!wasStarted)
        {
            dxfeedPriceHistoryMediator.start();
            startResetVolumesScheduler();
            wasStarted = true;
        }

        // Items are keyed by the provider's dxFeed names, so the getters and collectNewPrice must
        // be called with those mapped names, not the caller's originals.
        String[] symbolsForDxFeed = dxFeedNamesProvider.getSymbolsForDxFeed(symbols);

        for (int i = 0; i <= symbolsForDxFeed.length - 1; i++)
        {
            // Re-adding a symbol replaces its item with a new one, which discards the values
            // collected so far.
            items.set(symbolsForDxFeed[i], new DXFeedOfferParametersItem());
        }

        // An empty input skips the history request.
        if (symbols.length > 0)
        {
            loadInfo(symbolsForDxFeed);
        }
    }

    @Override
    public void stop()
    {
        if (!wasStarted)
        {
            return;
        }

        // Stopping clears all items, so every getter returns 0 afterwards and a later addSymbols
        // restarts the mediator and scheduler.
        dxfeedPriceHistoryMediator.stop();
        wasStarted = false;
        items.clear();
        resetVolumesScheduler.stop();
    }

    @Override
    public void collectNewPrice(String symbol, double ask, double bid)
    {
        DXFeedOfferParametersItem item = getParam(symbol);
        if (item != null)
        {
            // Zero means not yet set, so the first price always lands; high follows the ask and
            // low follows the bid. Example: with high 0, an ask of 1.2050 sets high to 1.2050, and
            // a later ask of 1.2040 leaves it there.
            if ((ask > item.getHigh()) || (item.getHigh() == 0d))
            {
                item.setHigh(ask);
            }
            if ((bid < item.getLow()) || (item.getLow() == 0d))
            {
                item.setLow(bid);
            }
            // Volume counts calls to this method, not traded size, and is zeroed by resetVolumes
            // and when history arrives.
            item.setVolume(item.getVolume() + 1);
        }
    }

    public static DXFeedOfferParametersController create(ITerminal priceTerminal, ITimeController timeController, IDxFeedNamesProvider dxFeedNamesProvider)
    {
        DXFeedOfferParametersController controller = new DXFeedOfferParametersController();
        controller.priceTerminal = priceTerminal;
        controller.timeController = timeController;
        controller.dxFeedNamesProvider = dxFeedNamesProvider;
        controller.dxfeedPriceHistoryMediator = null;
        controller.items = new string_map();
        controller.logger = LogManager.getLogger();
        controller.wasStarted = false;
        // 60 * 1000 = 60000, which initialization passes to scheduler.create.
        controller.resetVolumesSchedulerInterval = 60 * 1000;

        // Must run after the interval is set, because the scheduler takes the interval when it is
        // created.
        controller.initialization();
        return controller;
    }

    protected void initialization()
    {
        dXFeedReceiveTimeSeriesListener = new DXFeedPriceHistoryMediatorCallback();

        resetVolumesCallback = new ResetVolumesCallback();
        resetVolumesScheduler = scheduler.create(resetVolumesSchedulerInterval, resetVolumesCallback);
    }

    public void setDxfeedPriceHistoryMediator(IDXFeedPriceHistoryMediator value)
    {
        dxfeedPriceHistoryMediator = value;
    }

    /**
     * Changing this after create does not change the existing scheduler's interval; it only
     * decides whether startResetVolumesScheduler starts it.
     */
    public void setResetVolumesSchedulerInterval(int value)
    {
        resetVolumesSchedulerInterval = value;
    }

    protected void startResetVolumesScheduler()
    {
        // With a non-positive interval, volumes keep accumulating and are never reset on a timer.
        if (resetVolumesSchedulerInterval <= 0)
        {
            return;
        }

        resetVolumesScheduler.startWithDelay();
    }

    protected DXFeedOfferParametersItem getParam(String symbol)
    {
        Object tempObject;

        // Returns null both for an absent symbol and for a stored null.
        if (items.contains(symbol))
        {
            tempObject = items.get(symbol);
            if (tempObject != null)
            {
                return (DXFeedOfferParametersItem)tempObject;
            }
        }

        return null;
    }

    protected void loadInfo(String[] symbols)
    {
        PriceHistoryDxfRequest[] requests = prepareRequestForHistory(symbols);

        // Results come back per symbol through dXFeedReceiveTimeSeriesListener.
        dxfeedPriceHistoryMediator.getMultiplePrices(requests, dXFeedReceiveTimeSeriesListener);
    }

    protected PriceHistoryDxfRequest[] prepareRequestForHistory(String[] symbols)
    {
        Timeframe timeframe = Timeframe.create(3, 1);

        java.util.Date nowUtcDate = stdlib.nowutc();
        // fromDate is today's UTC date at the trading-day start hour; with the default hour 0,
        // that is today's midnight UTC.
        java.util.Date fromDate = stdlib.mkdatetime(stdlib.year(nowUtcDate), stdlib.month(nowUtcDate), stdlib.day(nowUtcDate), getTradingDayStartHour(), 0, 0, 0);
        // Trading day has not started yet: take the previous day's start
        if (stdlib.toJdn(nowUtcDate) <= stdlib.toJdn(fromDate))
        {
            fromDate = stdlib.fromJdn(stdlib.toJdn(fromDate) - 1);
        }

        // Rebuilds the date with minutes and seconds zeroed, then passes it through
        // timeController.toServerTime for the request.
        fromDate = timeController.toServerTime(stdlib.mkdatetime(stdlib.year(fromDate), stdlib.month(fromDate), stdlib.day(fromDate), stdlib.hour(fromDate), 0, 0, 0));

        PriceHistoryDxfRequest[] requests = new PriceHistoryDxfRequest[symbols.length];
        for (int i = 0; i <= symbols.length - 1; i++)
        {
            // Every request shares the same timeframe and start date, and none has an end date.
            requests[i] = PriceHistoryDxfRequest.createWithoutTo(symbols[i], timeframe, fromDate, 0);
        }

        return requests;
    }

    /**
     * Subclasses can override this to move the trading-day start away from hour 0.
     */
    protected int getTradingDayStartHour()
    {
        return 0;
    }

    protected void resetVolumes()
    {
        // Casts every value, relying on addSymbols having stored only items.
        String[] keys = items.keys();
        for (int i = 0; i <= keys.length - 1; i++)
        {
            ((DXFeedOfferParametersItem)items.get(keys[i])).setVolume(0);
        }
    }

    protected class DXFeedPriceHistoryMediatorCallback implements IDXFeedPriceHistoryMediatorCallback
    {
        @Override
        public void onSuccess(String symbol, DXFeedTimeSeria[] history)
        {
            DXFeedOfferParametersItem item = getParam(symbol);
            // Skips symbols that were never added or were cleared by stop, and skips empty
            // history.
            if ((item != null) && (history.length > 0))
            {
                // Only the first bar is used; it overwrites any high and low already collected
                // from quotes, and volume restarts at 0.
                item.setHigh(history[0].getHigh());
                item.setLow(history[0].getLow());
                item.setVolume(0);
            }
        }

        @Override
        public void onError(String symbol, IFXConnectLiteError error)
        {
            // A failure is only logged, and the item keeps its current values.
            logger.error("DXFeedOfferParametersController can't receive price history for symbol \'" + symbol + "\': " + error.getMessage());
        }

        @Override
        public void onAllComplete()
        {
        }
    }

    /**
     * resetVolumesScheduler runs this on each interval once it has been started.
     */
    protected class ResetVolumesCallback implements action
    {
        @Override
        public void invoke()
        {
            resetVolumes();
        }
    }
}
