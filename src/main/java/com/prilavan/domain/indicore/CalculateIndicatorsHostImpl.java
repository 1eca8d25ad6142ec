/*
 * Serves a fixed set of host calls that indicator scripts make. findMember turns each call name
 * into an integer index and marks it as a method. invoke then switches on that index, reads the
 * arguments by position, calls the matching method and appends its result to the call's return
 * values. Any name or index not handled here goes to the superclass. History requests and timers
 * are served through the injected connection services, and every history callback is kept per
 * instance so that releaseCaller can remove it together with that caller's timers. Several answers
 * are fixed values instead of lookups.
 */
package com.prilavan.domain.indicore;

import com.prilavan.domain.forex.IForexHelper;
import com.prilavan.domain.indicore.common.callbacks.IndicoreHistoryCallback;
import com.prilavan.domain.indicore.common.callbacks.IndicoreTimerCallback;
import com.prilavan.domain.indicore.fxconnectbridge.IndicoreHistoryCallbacksStorage;
import com.prilavan.domain.indicore.fxlitebridge.IForexConnectServices;
import com.prilavan.domain.indicore.pivot.CalculateIndicatorsDrawableHostImpl;
import com.almenex.indicore3.Executable;
import com.almenex.indicore3.ExecutableArgs;
import com.almenex.indicore3.IPriceStream;
import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.IndicoreException;
import com.almenex.indicore3.IndicoreObject;
import com.almenex.indicore3.Instance;
import com.almenex.indicore3.ParameterValue;
import com.almenex.indicore3.Terminal;
import com.almenex.indicore3.Timezone;
import com.almenex.indicore3.TradingTable;
import com.almenex.indicore3.Utils;
import com.almenex.indicore3.ValueMap;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

public class CalculateIndicatorsHostImpl extends CalculateIndicatorsDrawableHostImpl {

    /**
     * invoke checks these indexes before it delegates to the superclass, so a superclass index
     * equal to one of these would be served here instead.
     */
    private final int CONVERT_TIME_INDEX = 20001;
    private final int GET_TRADING_DAY_OFFSET_INDEX = 20002;
    private final int GET_TRADING_WEEK_OFFSET_INDEX = 20003;
    private final int SET_TIMER_INDEX = 20004;
    private final int KILL_TIMER_INDEX = 20005;
    private final int GET_TRADING_TABLE_INDEX = 20006;
    private final int GET_TRADING_PROPERTY_INDEX = 20007;
    private final int GET_PROPERTY_INDEX = 20009;
    private final int GET_SYNC_HISTORY_INDEX = 20010;
    private final int GET_SERVER_TIME_INDEX = 20011;

    /**
     * These are the names scripts look up; findMember pairs each one with the index constant of
     * the same prefix.
     */
    private final String CONVERT_TIME_NAME = "convertTime";
    private final String GET_TRADING_DAY_OFFSET_NAME = "getTradingDayOffset";
    private final String GET_TRADING_WEEK_OFFSET_NAME = "getTradingWeekOffset";
    private final String SET_TIMER_NAME = "setTimer";
    private final String KILL_TIMER_NAME = "killTimer";
    private final String GET_TRADING_TABLE_NAME = "getTradingTable";
    private final String GET_TRADING_PROPERTY_NAME = "getTradingProperty";
    private final String GET_SYNC_HISTORY_NAME = "getSyncHistory";
    private final String GET_PROPERTY_NAME = "getProperty";
    private final String GET_SERVER_TIME_NAME = "getServerTime";

    private final IndicoreHistoryCallback.Factory historyCallBackFactory;
    private final IndicoreTimerCallback.Factory timerCallbackFactory;
    private final IForexConnectServices forexConnectServices;
    /**
     * Created by the host itself rather than injected. It records history callbacks per instance
     * so releaseCaller can drop them.
     */
    private final IndicoreHistoryCallbacksStorage indicoreHistoryCallbacksStorage = new IndicoreHistoryCallbacksStorage();
    private final IForexHelper forexHelper;

    @Inject
    public CalculateIndicatorsHostImpl(IndicoreHistoryCallback.Factory historyCallBackFactory, IndicoreTimerCallback.Factory timerCallbackFactory,
                                       IForexConnectServices forexConnectServices, IForexHelper forexHelper) {
        this.historyCallBackFactory = historyCallBackFactory;
        this.timerCallbackFactory = timerCallbackFactory;
        this.forexConnectServices = forexConnectServices;
        this.forexHelper = forexHelper;
    }

    /**
     * Reports the match through the index and type out-parameters and returns true for each of the
     * ten names here; any other name gets the superclass's answer. A String switch compares with
     * equals, so matching is case-sensitive, and a null name throws NullPointerException.
     */
    @Override
    public boolean findMember(String name, AtomicReference<Integer> index, AtomicReference<Executable.MemberType> type) throws IllegalStateException {
        switch (name) {
            case CONVERT_TIME_NAME:
                index.set(CONVERT_TIME_INDEX);
                type.set(Executable.MemberType.Method);
                return true;
            case GET_TRADING_DAY_OFFSET_NAME:
                index.set(GET_TRADING_DAY_OFFSET_INDEX);
                type.set(Executable.MemberType.Method);
                return true;
            case GET_TRADING_WEEK_OFFSET_NAME:
                index.set(GET_TRADING_WEEK_OFFSET_INDEX);
                type.set(Executable.MemberType.Method);
                return true;
            case SET_TIMER_NAME:
                index.set(SET_TIMER_INDEX);
                type.set(Executable.MemberType.Method);
                return true;
            case KILL_TIMER_NAME:
                index.set(KILL_TIMER_INDEX);
                type.set(Executable.MemberType.Method);
                return true;
            case GET_TRADING_TABLE_NAME:
                index.set(GET_TRADING_TABLE_INDEX);
                type.set(Executable.MemberType.Method);
                return true;
            case GET_TRADING_PROPERTY_NAME:
                index.set(GET_TRADING_PROPERTY_INDEX);
                type.set(Executable.MemberType.Method);
                return true;
            case GET_PROPERTY_NAME:
                index.set(GET_PROPERTY_INDEX);
                type.set(Executable.MemberType.Method);
                return true;
            case GET_SYNC_HISTORY_NAME:
                index.set(GET_SYNC_HISTORY_INDEX);
                type.set(Executable.MemberType.Method);
                return true;
            case GET_SERVER_TIME_NAME:
                index.set(GET_SERVER_TIME_INDEX);
                type.set(Executable.MemberType.Method);
                return true;
            default:
                return super.findMember(name, index, type);
        }
    }

    /**
     * Expects an index that findMember handed out. type is used only when delegating to the
     * superclass. Each case adds its return value only after its call succeeds, so a failing call
     * adds nothing.
     */
    @Override
    public void invoke(int index, Executable.InvokeType type, IndicoreObject obj, ExecutableArgs args) throws IllegalStateException {

        try {
            switch (index) {
                case CONVERT_TIME_INDEX: {
                    ValueMap arguments = args.args();
                    // With source flag 1, destination flag 0 and 12:00, the conversion goes EST to
                    // GMT and returns 17:00.
                    int sourceFlag = arguments.get(0).getInteger();
                    int destinationFlag = arguments.get(1).getInteger();
                    Calendar date = arguments.get(2).getDate();
                    // A flag value of 1 stands for EST, anything else for GMT
                    Calendar result = convertTime(sourceFlag == 1
                            ? Timezone.TIMEZONE_EST : Timezone.TIMEZONE_GMT, destinationFlag == 1
                            ? Timezone.TIMEZONE_EST : Timezone.TIMEZONE_GMT, date);
                    args.returnValue().add(new ParameterValue(result));
                    break;
                }
                case GET_TRADING_DAY_OFFSET_INDEX: {
                    int offset = getTradingDayOffset();
                    args.returnValue().add(new ParameterValue(offset));
                    break;
                }
                case GET_TRADING_WEEK_OFFSET_INDEX: {
                    int offset = getTradingWeekOffset();
                    args.returnValue().add(new ParameterValue(offset));
                    break;
                }
                // The id returned here is what the script later passes to killTimer.
                case SET_TIMER_INDEX: {
                    ValueMap arguments = args.args();
                    int cookie = arguments.get(0).getInteger();
                    int milliseconds = arguments.get(1).getInteger();
                    int id = setTimer(obj.toInstance(), cookie, milliseconds);
                    args.returnValue().add(new ParameterValue(id));
                    break;
                }
                case KILL_TIMER_INDEX: {
                    // Adds no return value; the only argument is the id that setTimer returned.
                    int id = args.args().get(0).getInteger();
                    killTimer(obj.toInstance(), id);
                    break;
                }
                case GET_TRADING_TABLE_INDEX: {
                    // Always asks for the "offers" table.
                    TradingTable result = getTradingTable("offers");
                    args.returnValue().add(new ParameterValue(result));
                    break;
                }
                // The arguments are the property name, the symbol and the offer id, in that order.
                case GET_TRADING_PROPERTY_INDEX: {
                    ValueMap arguments = args.args();
                    ParameterValue result = getTradingProperty(arguments.get(0).getString(), arguments.get(1).getString(),
                            arguments.get(2).getString());
                    args.returnValue().add(result);
                    break;
                }
                case GET_PROPERTY_INDEX: {
                    ParameterValue result = getProperty(args.args().get(0).getString());
                    args.returnValue().add(result);
                    break;
                }
                case GET_SYNC_HISTORY_INDEX: {
                    ValueMap arguments = args.args();
                    String symbol = arguments.get(0).getString();
                    String timeFrame = arguments.get(1).getString();
                    boolean bid = arguments.get(2).getBoolean();
                    int backwardSteps = arguments.get(3).getInteger();
                    int synchronousCookie = arguments.get(4).getInteger();
                    int asynchronousCookie = arguments.get(5).getInteger();
                    // The caller object must convert to an indicator instance, because the history
                    // range is taken from that instance's source.
                    IPriceStream result = getSyncHistory(obj.toIndicatorInstance(), symbol, timeFrame, bid, backwardSteps, synchronousCookie, asynchronousCookie);
                    args.returnValue().add(new ParameterValue(result));
                    break;
                }
                case GET_SERVER_TIME_INDEX: {
                    Calendar result = getServerTime();
                    args.returnValue().add(new ParameterValue(result));
                    break;
                }
                default:
                    super.invoke(index, type, obj, args);
                    break;
            }
        } catch (Exception e) {
            // The failure goes back to the calling script as the call's error.
            args.throwError(e);
        }
    }

    @Override
    public Terminal getTerminal() throws IllegalStateException {
        // Builds a new terminal object on every call.
        return new TerminalTest();
    }

    @Override
    public void trace(IndicoreObject obj, String text) throws IllegalStateException {
        // Do nothing, it's ok.
    }

    @Override
    public Calendar convertTime(Timezone source, Timezone destination, Calendar date)
            throws IndicoreException, IllegalStateException {
        // Applies a fixed five-hour shift between EST and GMT.
        Calendar calendar = (Calendar) date.clone();
        // Only EST to GMT adds five hours, so 12:00 becomes 17:00. Any other pair of different
        // zones subtracts five; a zone converted to itself is left as it is.
        if (source == Timezone.TIMEZONE_EST && destination == Timezone.TIMEZONE_GMT) {
            calendar.add(Calendar.HOUR, 5);
        } else if (source != destination) {
            calendar.add(Calendar.HOUR, -5);
        }
        // The clone is returned, so the Calendar that was passed in is left as it was.
        return calendar;
    }

    /**
     * Asks for history over the same span as the instance's own source, from its first bar's date
     * to its last, using synchronousCookie. With 100 bars, that is date(0) to date(99). Throws if
     * the source is null or holds no bars.
     */
    @Override
    public IPriceStream getSyncHistory(IndicatorInstance instance, String instrument, String timeframe, boolean bid, int backwardSteps, int synchronousCookie, int asynchronousCookie) throws IndicoreException, IllegalStateException {
        IPriceStream source = instance.getSource();
        if (source == null) {
            throw new IllegalStateException("no_indicator_source");
        }
        int streamSize = source.size();
        if (streamSize < 1) {
            throw new IllegalStateException("attempt_to_sync_empty_indicator");
        }
        return getHistory(instance, synchronousCookie, instrument, timeframe, source.date(0), source.date(streamSize - 1), bid);
    }

    @Override
    public IPriceStream getHistory(Instance instance, int cookie, String instrument, String timeframe, Calendar startDate, Calendar endDate, boolean bid) throws IndicoreException, IllegalStateException {
        // The callback is stored before the request is made, so releaseCaller can find it even
        // while the history is still loading.
        IndicoreHistoryCallback callback = historyCallBackFactory.create(cookie, instance.toIndicatorInstance());
        indicoreHistoryCallbacksStorage.addCallback(instance, callback);
        return forexConnectServices.getPriceHistoryProvider().history(callback, instrument, timeframe, startDate, endDate, bid);
    }

    @Override
    public Calendar getServerTime() throws IndicoreException, IllegalStateException {
        // Taken from the trade server parameters provider on each call.
        return forexConnectServices.getTradeServerParametersProvider().getServerTime();
    }

    @Override
    public ParameterValue getProperty(String name) throws IllegalStateException {
        // Only "LabelColor" is known, in any letter case; every other name throws.
        if (!name.equalsIgnoreCase("LabelColor")) {
            throw new IllegalStateException("wrong_argument_name");
        }
        // The int value is 16777215.
        return new ParameterValue((int) 0xFFFFFF);
    }

    @Override
    public int setTimer(Instance instance, int cookie, int milliseconds) throws IndicoreException, IllegalStateException {
        // The cast fails with ClassCastException if instance is not an IndicatorInstance. The
        // timer is grouped under a key that Utils.calculateHashCode computes from the instance.
        IndicoreTimerCallback callback = timerCallbackFactory.create(cookie, (IndicatorInstance) instance);
        return forexConnectServices.getTimerService().addTimer(Utils.calculateHashCode(instance), milliseconds, callback);
    }

    @Override
    public void killTimer(Instance instance, int cookie) throws IndicoreException, IllegalStateException {
        // The instance is ignored; cookie is the id that setTimer returned, since invoke passes
        // that id here.
        forexConnectServices.getTimerService().killTimer(cookie);
    }

    @Override
    public TradingTable getTradingTable(String tableName) throws IllegalStateException {
        // tableName is ignored.
        return forexConnectServices.getTableProvider().getTable("offers");
    }

    @Override
    public ParameterValue getTradingProperty(String name, String symbol, String offerID) throws IndicoreException, IllegalStateException {
        // Names match case-sensitively. Unknown names throw IndicoreException, which invoke passes
        // back to the script as the call's error.
        switch (name) {
            case "MKT_SUM_URL":
                return new ParameterValue("marketsummary.example");
            case "MKT_SUM_REFRESH_RATE":
                return new ParameterValue(3);
            case "SessionID":
                String sessionID = forexHelper.getSessionSubId();
                // An empty session sub-id counts as no session and throws.
                if (sessionID.isEmpty()) {
                    throw new IllegalStateException("unknown_session_id");
                }
                return new ParameterValue(sessionID);
            default:
                throw new IndicoreException();
        }
    }

    @Override
    public void releaseCaller(long callerId) throws IllegalStateException {
        forexConnectServices.getTimerService().killTimers(Utils.calculateHashCode(callerId));
        indicoreHistoryCallbacksStorage.removeCallbacks(callerId);
    }

    @Override
    public int getTradingDayOffset() throws IllegalStateException {
        return -7; // Hardcoded value
    }

    @Override
    public int getTradingWeekOffset() throws IllegalStateException {
        return 0; // Hardcoded value
    }
}
