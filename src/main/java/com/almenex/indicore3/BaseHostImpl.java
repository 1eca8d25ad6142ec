/*
 * Bridges a native host object and Java in both directions. Most public methods check their object
 * arguments for null, call checkNative, pass the native method's name to Utils.processCall, then
 * call a private native method with mNativePointer and a Long error holder; a nonzero error
 * becomes an IndicoreException carrying that code. The package-private *Native methods go the
 * other way: they turn raw instance and stream pointers, integer codes and double dates into Java
 * objects, call the matching public method, and return a pointer, code or double. The constructor
 * creates the native object and links it to this instance before any other call can use
 * mNativePointer.
 */
package com.almenex.indicore3;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Tags the class with ClassTypeValue.IObject; the class extends DrawingHost, which receives the
 * native pointer made by createBaseHostImpl.
 */
@ClassType(type = ClassTypeValue.IObject)
public class BaseHostImpl extends DrawingHost {

    /**
     * The native host must exist before the superclass is built, so createBaseHostImpl runs inside
     * the super call. getNativePointer is read only after super returns, so setManagedObject links
     * this instance to the pointer DrawingHost stored.
     */
    public BaseHostImpl() {
        super(createBaseHostImpl());

        Utils.processCall(getNativePointer(), "setManagedObject");

        setManagedObject(this.getNativePointer(), this);
    }

    /**
     * Static because it runs inside the super call, before this instance is initialised; it
     * returns the new native object's pointer.
     */
    private static native long createBaseHostImpl();

    /**
     * Hands this Java instance to the native side, paired with that native object's own pointer.
     */
    private static native void setManagedObject(long nativePointer, BaseHostImpl managedObject);

    @Override
    public boolean findMember(String memberName, AtomicReference<Integer> index, AtomicReference<Executable.MemberType> type) throws IllegalStateException {
        if (memberName == null) {
            throw new NullPointerException("memberName");
        }

        if (index == null) {
            throw new NullPointerException("index");
        }

        if (type == null) {
            throw new NullPointerException("type");
        }

        Utils.processCall(mNativePointer, "findMemberNative");

        return findMemberNative(mNativePointer, memberName, index, type);
    }

    private native boolean findMemberNative(long nativePointer, String memberName, AtomicReference<Integer> index, AtomicReference<Executable.MemberType> type);

    @Override
    public void invoke(int index, Executable.InvokeType type, IndicoreObject object, ExecutableArgs args) throws IllegalStateException {
        // DrawingHost's invoke runs first; if it throws, the native invoke below is never reached.
        super.invoke(index, type, object, args);

        Utils.processCall(mNativePointer, "invokeNative");

        // The InvokeType crosses as its integer code. A null object or args is sent as pointer 0,
        // so native code must accept zero for either.
        invokeNative(mNativePointer, index, type.getCode(), object != null ? object.getNativePointer() : 0, args != null ? args.getNativePointer() : 0);
    }

    private native void invokeNative(long nativePointer, int index, int type, long objectPointer, long argsPointer);

    @Override
    public boolean isArray() throws IllegalStateException {
        Utils.processCall(mNativePointer, "isArrayNative");

        return isArrayNative(mNativePointer);
    }

    private native boolean isArrayNative(long nativePointer);

    @Override
    public void trace(IndicoreObject object, String trace) throws IllegalStateException {
        if (trace == null) {
            throw new NullPointerException("trace");
        }

        checkNative();
        Utils.processCall(mNativePointer, "traceNative");

        traceNative(mNativePointer, object != null ? object.getNativePointer() : 0, trace);
    }

    private native void traceNative(long nativePointer, long objectPointer, String trace);

    @Override
    public String getName() throws IllegalStateException {
        checkNative();
        Utils.processCall(mNativePointer, "getNameNative");

        return getNameNative(mNativePointer);
    }

    private native String getNameNative(long nativePointer);

    @Override
    public String getVersion() throws IllegalStateException {
        checkNative();
        Utils.processCall(mNativePointer, "getVersionNative");

        return getVersionNative(mNativePointer);
    }

    private native String getVersionNative(long nativePointer);

    @Override
    public void setAppPath(String path) throws IllegalStateException {
        setAppPathNative(mNativePointer, path);
    }

    private static native void setAppPathNative(long nativePointer, String path);

    @Override
    public TradingTable getTradingTable(String name) throws IndicoreException, IllegalStateException {
        if (name == null) {
            throw new NullPointerException("name");
        }

        checkNative();
        
        // Starts at zero; after the native call a nonzero value is a failure code. For example, a
        // value of 7 becomes new IndicoreException(7).
        Long error = new Long(0);
        Utils.processCall(mNativePointer, "getTradingTableNative");

        long obj = getTradingTableNative(mNativePointer, name, error);
        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }
        
        // Only a zero pointer with no error yields null.
        if (obj == 0)
            return null;
        
        return createNestedImpl(TradingTableImpl.class, TradingTable.class, obj);
    }

    private native long getTradingTableNative(long nativePointer, String name, Long error);

    @Override
    public Terminal getTerminal() throws IndicoreException, IllegalStateException {
        checkNative();

        Long error = new Long(0);
        Utils.processCall(mNativePointer, "getTerminalNative");

        long obj = getTerminalNative(mNativePointer, error);
        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        if (obj == 0)
            return null;

        TerminalImpl terminal = new TerminalImpl(obj);
        // Runs only after the TerminalImpl has been built from obj, so the wrapper gets the
        // pointer before releaseObject is applied to it.
        Utils.releaseObject(obj);

        return terminal;
    }

    private native long getTerminalNative(long nativePointer, Long error);

    @Override
    public void releaseCaller(long caller) throws IllegalStateException {
        checkNative();

        releaseCallerNative(mNativePointer, caller);
    }

    // The package-private *Native methods below are callbacks invoked from native code.
    long getHistoryNative(long instance, int mode, String instrument, String timeFrame, double cookieFrom, double cookieTo, boolean isBid) throws IndicoreException, IllegalStateException {
        // Callback from native code: instance is resolved with Instance.getObjectNative,
        // cookieFrom and cookieTo are double dates converted to Calendar, and the stream goes back
        // as its native pointer. This overload shares its name with the private native
        // getHistoryNative, and only the parameter lists keep them apart, so changing either list
        // must keep them distinct.
        if (instrument == null) {
            throw new NullPointerException("instrument");
        }

        if (timeFrame == null) {
            throw new NullPointerException("period");
        }

        return getHistory(Instance.getObjectNative(instance), mode, instrument, timeFrame, Utils.oleDateToCalendar(cookieFrom), Utils.oleDateToCalendar(cookieTo), isBid).getNativePointer();
    }

    /**
     * Every object argument is required. Both Calendars are turned into double dates for native
     * code. No processCall step runs before this native call.
     */
    public IPriceStream getHistory(Instance instance, int mode, String instrument, String timeFrame, Calendar from, Calendar to, boolean isBid) throws IndicoreException, IllegalStateException {

        if (instance == null)
            throw new NullPointerException("instance");

        if (instrument == null)
            throw new NullPointerException("instrument");

        if (timeFrame == null)
            throw new NullPointerException("period");

        if (from == null)
            throw new NullPointerException("from");

        if (to == null)
            throw new NullPointerException("to");

        checkNative();

        Long error = new Long(0);

        long objectPointer = getHistoryNative(mNativePointer, instance.getNativePointer(), mode, instrument, timeFrame, Utils.calendarToOLEDate(from), Utils.calendarToOLEDate(to), isBid, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        // The returned pointer is turned into an IPriceStream through the shared
        // IndicoreObjectsFactory. getSyncHistory, getAskPrice, getBidPrice and getHistory1 build a
        // new PriceStreamImpl instead.
        IndicoreObjectsFactory objFactory = IndicoreObjectsFactory.getInstance();

        IPriceStream priceStream = objFactory.getOrCreatePriceStream(objectPointer);

        // Runs after the factory has produced the stream for objectPointer, so the stream gets the
        // pointer before releaseObject is applied to it.
        Utils.releaseObject(objectPointer);

        return priceStream;
    }

    private native long getHistoryNative(long nativePointer, long instancePointer, int mode, String instrument, String timeFrame, double from, double to, boolean isBid, Long error);

    /**
     * Callback: the source stream pointer is resolved through IndicoreObjectsFactory, as
     * getHistory does for its result. The double dates are converted to Calendar before
     * extendHistory is called.
     */
    void extendHistoryNative(long instance, int mode, long source, double cookieFrom, double cookieTo) throws IndicoreException, IllegalStateException {
        IndicoreObjectsFactory objFactory = IndicoreObjectsFactory.getInstance();

        IPriceStream source_obj = objFactory.getOrCreatePriceStream(source);

        extendHistory(Instance.getObjectNative(instance), mode, source_obj, Utils.oleDateToCalendar(cookieFrom), Utils.oleDateToCalendar(cookieTo));
    }

    /**
     * Returns nothing, so failure shows only as an IndicoreException built from the native error
     * code. The source stream crosses back to native code as its own pointer.
     */
    public void extendHistory(Instance instance, int mode, IPriceStream source, Calendar from, Calendar to) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (source == null)
            throw new NullPointerException("source");

        if (from == null)
            throw new NullPointerException("from");

        if (to == null)
            throw new NullPointerException("to");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "extendHistoryNative");

        extendHistoryNative(mNativePointer, instance.getNativePointer(), mode, source.getNativePointer(), Utils.calendarToOLEDate(from), Utils.calendarToOLEDate(to), error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }
    }

    private native void extendHistoryNative(long nativePointer, long instancePointer, int mode, long sourcePointer, double from, double to, Long error);

    long getSyncHistoryNative(long instance, String instrument, String timeFrame, boolean isBid, int backBars, int forwardBars, int backLimit) throws IndicoreException, IllegalStateException {
        // The resolved instance is cast to IndicatorInstance, so an Instance of another kind
        // causes a ClassCastException before getSyncHistory runs.
        return getSyncHistory((IndicatorInstance) Instance.getObjectNative(instance), instrument, timeFrame, isBid, backBars, forwardBars, backLimit).getNativePointer();
    }

    /**
     * backBars, forwardBars and backLimit go to native code unchecked, so their valid ranges are
     * decided there. The resulting pointer is wrapped in a new PriceStreamImpl before
     * releaseObject is applied to it.
     */
    public IPriceStream getSyncHistory(IndicatorInstance instance, String instrument, String timeFrame, boolean isBid, int backBars, int forwardBars, int backLimit) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (instrument == null)
            throw new NullPointerException("instrument");

        if (timeFrame == null)
            throw new NullPointerException("period");

        checkNative();

        Long error = new Long(0);

        long objectPointer = getSyncHistoryNative(mNativePointer, instance.getNativePointer(), instrument, timeFrame, isBid, backBars, forwardBars, backLimit, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        PriceStreamImpl priceStreamImpl = new PriceStreamImpl(objectPointer);

        Utils.releaseObject(objectPointer);

        return priceStreamImpl;
    }

    private native long getSyncHistoryNative(long nativePointer, long instancePointer, String instrument, String timeFrame,
                                             boolean isBid, int backBars, int forwardBars, int backLimit, Long error);

    void releaseCallerNative(long caller) throws IndicoreException {
        // The Java-side object collection for caller is removed first. releaseCaller then runs
        // checkNative and the native release, so the Java mapping is already gone when native code
        // releases the caller.
        removeObjectCollection(caller);

        releaseCaller(caller);
    }

    private native void releaseCallerNative(long nativePointer, long caller);

    /**
     * Callback that returns the day offset as a plain int. Any IndicoreException from the public
     * method propagates to the native caller.
     */
    int getTradingDayOffsetNative() throws IndicoreException, IllegalStateException {
        return getTradingDayOffset();
    }

    /**
     * Takes no arguments, so there are no null checks. The offset is returned only if the native
     * error stays zero.
     */
    public int getTradingDayOffset() throws IndicoreException, IllegalStateException {
        checkNative();
        Long error = new Long(0);
        Utils.processCall(mNativePointer, "getTradingDayOffsetNative");

        int offset = getTradingDayOffsetNative(mNativePointer, error);
        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        return offset;
    }

    private native int getTradingDayOffsetNative(long nativePointer, Long error);

    /**
     * Callback counterpart for the week offset, returning the int unchanged.
     */
    int getTradingWeekOffsetNative() throws IndicoreException, IllegalStateException {
        return getTradingWeekOffset();
    }

    /**
     * Same flow as getTradingDayOffset, using the week-offset native method.
     */
    public int getTradingWeekOffset() throws IndicoreException, IllegalStateException {
        checkNative();
        Long error = new Long(0);
        Utils.processCall(mNativePointer, "getTradingWeekOffsetNative");

        int offset = getTradingWeekOffsetNative(mNativePointer, error);
        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        return offset;
    }

    private native int getTradingWeekOffsetNative(long nativePointer, Long error);

    long getAskPriceNative(long instance) throws IndicoreException, IllegalStateException {
        // Callback: resolves the instance and returns the ask stream's native pointer.
        return getAskPrice(Instance.getObjectNative(instance)).getNativePointer();
    }

    /**
     * No processCall step runs before this native call. On success the pointer is wrapped in a new
     * PriceStreamImpl, which is built before releaseObject is applied to the pointer.
     */
    public IPriceStream getAskPrice(Instance instance) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        checkNative();

        Long error = new Long(0);

        long objectPointer = getAskPriceNative(mNativePointer, instance.getNativePointer(), error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        PriceStreamImpl priceStream = new PriceStreamImpl(objectPointer);

        Utils.releaseObject(objectPointer);

        return priceStream;
    }

    private native long getAskPriceNative(long nativePointer, long instancePointer, Long error);

    long getBidPriceNative(long instance) throws IndicoreException, IllegalStateException {
        // Callback: resolves the instance and returns the bid stream's native pointer.
        return getBidPrice(Instance.getObjectNative(instance)).getNativePointer();
    }

    /**
     * Same flow as getAskPrice, using the bid-side native method.
     */
    public IPriceStream getBidPrice(Instance instance) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        checkNative();

        Long error = new Long(0);

        long objectPointer = getBidPriceNative(mNativePointer, instance.getNativePointer(), error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        PriceStreamImpl priceStream = new PriceStreamImpl(objectPointer);

        Utils.releaseObject(objectPointer);

        return priceStream;
    }

    private native long getBidPriceNative(long nativePointer, long instancePointer, Long error);

    double convertTimeNative(int fromTimezone, int toTimezone, double date) throws IndicoreException, IllegalStateException {
        // Callback: both timezones arrive as integer codes mapped with Timezone.find, the date
        // arrives as a double, and the converted Calendar goes back as a double date.
        return Utils.calendarToOLEDate(convertTime(Timezone.find(fromTimezone), Timezone.find(toTimezone), Utils.oleDateToCalendar(date)));
    }

    /**
     * Only date is null-checked. fromTimezone and toTimezone are dereferenced for getCode, so a
     * null timezone raises NullPointerException at that call.
     */
    public Calendar convertTime(Timezone fromTimezone, Timezone toTimezone, Calendar date) throws IndicoreException, IllegalStateException {
        if (date == null)
            throw new NullPointerException("date");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "convertTimeNative");

        // The native double is converted to a Calendar before the error is checked, so the
        // conversion runs even when the call then throws.
        Calendar converted = Utils.oleDateToCalendar(convertTimeNative(mNativePointer, fromTimezone.getCode(), toTimezone.getCode(), Utils.calendarToOLEDate(date), error));

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        return converted;
    }

    private native double convertTimeNative(long nativePointer, int fromTimezone, int toTimezone, double date, Long error);

    private native long getObjectsNative(long nativePointer, long objectPointer);

    private native void stopNative(long nativePointer, long instancePointer, Long error);

    long getTradingPropertyNative(String code, String instrument, String account) throws IndicoreException, IllegalStateException {
        // getTradingProperty either returns a ParameterValue or throws, so unlike
        // getPropertyNative this callback has no zero-pointer case.
        return getTradingProperty(code, instrument, account).getNativePointer();
    }

    /**
     * No processCall step runs here. The returned pointer is wrapped in ParameterValue without a
     * zero test, unlike getProperty, which returns null for pointer 0.
     */
    public ParameterValue getTradingProperty(String code, String instrument, String account) throws IndicoreException, IllegalStateException {
        if (code == null)
            throw new NullPointerException("name");

        if (instrument == null)
            throw new NullPointerException("instrument");

        if (account == null)
            throw new NullPointerException("account");

        checkNative();

        Long error = new Long(0);

        long valuePointer = getTradingPropertyNative(mNativePointer, code, instrument, account, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        ParameterValue parameterValue = new ParameterValue(valuePointer);

        return parameterValue;
    }

    private native long getTradingPropertyNative(long nativePointer, String code, String instrument, String account, Long error);

    /**
     * Private overload that takes the host pointer and error holder; the no-argument
     * getServerTimeNative further down is the callback of the same name.
     */
    private native double getServerTimeNative(long nativePointer, Long error);

    void attachTextToChartNative(long instance, String streamId) throws IndicoreException, IllegalStateException {
        // Callback: the resolved instance is cast to IndicatorInstance before attachTextToChart is
        // called.
        attachTextToChart((IndicatorInstance) Instance.getObjectNative(instance), streamId);
    }

    /**
     * Both the indicator instance and streamId must be non-null. Success returns normally; a
     * nonzero native error becomes an IndicoreException.
     */
    public void attachTextToChart(IndicatorInstance instance, String streamId) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (streamId == null)
            throw new NullPointerException("streamid");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "attachTextToChartNative");

        attachTextToChartNative(mNativePointer, instance.getNativePointer(), streamId, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }
    }

    private native void attachTextToChartNative(long nativePointer, long instancePointer, String streamId, Long error);

    void attachOutputToChartNative(long instance, String streamId) throws IndicoreException, IllegalStateException {
        // Callback: the resolved instance is cast to IndicatorInstance, as for text attachment.
        attachOutputToChart((IndicatorInstance) Instance.getObjectNative(instance), streamId);
    }

    /**
     * Same flow as attachTextToChart, using the output-attachment native method.
     */
    public void attachOutputToChart(IndicatorInstance instance, String streamId) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (streamId == null)
            throw new NullPointerException("streamid");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "attachOutputToChartNative");

        attachOutputToChartNative(mNativePointer, instance.getNativePointer(), streamId, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }
    }

    private native void attachOutputToChartNative(long nativePointer, long instancePointer, String streamId, Long error);

    long getPropertyNative(String name) throws IndicoreException, IllegalStateException {
        // getProperty returns null for a property that does not exist; native code gets a zero
        // pointer for it.
        ParameterValue value = getProperty(name);
        return value == null ? 0 : value.getNativePointer();
    }

    private native long getPropertyNative(long nativePointer, String name, Long error);

    /**
     * The error is checked before the pointer, so a failing lookup throws even if a pointer came
     * back. Only after that check does a zero pointer become null.
     */
    public ParameterValue getProperty(String name) throws IndicoreException, IllegalStateException {
        if (name == null)
            throw new NullPointerException("name");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "getPropertyNative");

        long valuePointer = getPropertyNative(mNativePointer, name, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        if (valuePointer ==0)
            return null;

        ParameterValue parameterValue = new ParameterValue(valuePointer);

        return parameterValue;
    }

    void addCommandNative(long instance, int order, String command, String args) throws IndicoreException, IllegalStateException {
        // Callback that passes order, command and args through unchanged.
        addCommand(Instance.getObjectNative(instance), order, command, args);
    }

    /**
     * command and args are both required. order is an unchecked int that goes straight to native
     * code.
     */
    public void addCommand(Instance instance, int order, String command, String args) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (command == null)
            throw new NullPointerException("text");

        if (args == null)
            throw new NullPointerException("comment");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "addCommandNative");

        addCommandNative(mNativePointer, instance.getNativePointer(), order, command, args, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }
    }

    double getServerTimeNative() throws IndicoreException, IllegalStateException {
        // Callback: returns the server time as a double date converted from getServerTime's
        // Calendar. It overloads the private native getServerTimeNative declared above.
        return Utils.calendarToOLEDate(getServerTime());
    }

    /**
     * Takes no arguments. The native double is converted to a Calendar before the error check, and
     * the Calendar is returned only if the error stays zero.
     */
    public Calendar getServerTime() throws IndicoreException, IllegalStateException {

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "getServerTimeNative");

        Calendar date = Utils.oleDateToCalendar(getServerTimeNative(mNativePointer, error));

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        return date;
    }

    private native void addCommandNative(long nativePointer, long instancePointer, int order, String command, String args, Long error);

    void killTimerNative(long instance, int timerId) throws IndicoreException, IllegalStateException {
        // Callback that passes timerId through unchanged.
        killTimer(Instance.getObjectNative(instance), timerId);
    }

    /**
     * timerId is not checked here; native code decides whether it names a live timer.
     */
    public void killTimer(Instance instance, int timerId) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "killTimerNative");

        killTimerNative(mNativePointer, instance.getNativePointer(), timerId, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }
    }

    private native void killTimerNative(long nativePointer, long instancePointer, int timerId, Long error);

    void promptNative(long instance, int promptId, String message, String name, long parametersPointer) throws IndicoreException, IllegalStateException {
        // Callback: wraps parametersPointer in a new Parameters object on every call, then calls
        // prompt.
        prompt(Instance.getObjectNative(instance), promptId, message, name, new Parameters(parametersPointer));
    }

    /**
     * Every object argument, including parameters, is required. The parameters travel to native
     * code as their own pointer.
     */
    public void prompt(Instance instance, int promptId, String message, String name, Parameters parameters) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (message == null)
            throw new NullPointerException("title");

        if (name == null)
            throw new NullPointerException("label");

        if (parameters == null)
            throw new NullPointerException("parameters");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "promptNative");

        promptNative(mNativePointer, instance.getNativePointer(), promptId, message, name, parameters.getNativePointer(), error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }
    }

    private native void promptNative(long nativePointer, long instancePointer, int promptId, String message, String name, long parametersPointer, Long error);

    boolean isTableFilledNative(long instance, String table) throws IndicoreException, IllegalStateException {
        // Callback that returns the filled flag unchanged.
        return isTableFilled(Instance.getObjectNative(instance), table);
    }

    /**
     * The flag is returned only if the native error stays zero; otherwise the IndicoreException
     * replaces it.
     */
    public boolean isTableFilled(Instance instance, String table) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (table == null)
            throw new NullPointerException("table");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "isTableFilledNative");

        boolean is_filled = isTableFilledNative(mNativePointer, instance.getNativePointer(), table, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        return is_filled;
    }

    private native boolean isTableFilledNative(long nativePointer, long instancePointer, String table, Long error);

    void setStatusNative(long instance, String status) throws IndicoreException, IllegalStateException {
        // Callback: the resolved instance is cast to IndicatorInstance before setStatus is called.
        setStatus((IndicatorInstance) Instance.getObjectNative(instance), status);
    }

    /**
     * Both the indicator instance and the status text must be non-null before the native call.
     */
    public void setStatus(IndicatorInstance instance, String status) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (status == null)
            throw new NullPointerException("status");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "setStatusNative");

        setStatusNative(mNativePointer, instance.getNativePointer(), status, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }
    }

    private native void setStatusNative(long nativePointer, long instancePointer, String status, Long error);

    int setTimerNative(long instance, int timerId, int elapsed) throws IndicoreException, IllegalStateException {
        // Callback that returns the timer id from setTimer unchanged.
        return setTimer(Instance.getObjectNative(instance), timerId, elapsed);
    }

    /**
     * Returns the id reported by native code in res_timerId, not the timerId argument, so callers
     * should keep the returned value. elapsed goes to native code unchecked.
     */
    public int setTimer(Instance instance, int timerId, int elapsed) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "setTimerNative");

        int res_timerId = setTimerNative(mNativePointer, instance.getNativePointer(), timerId, elapsed, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        return res_timerId;
    }

    private native int setTimerNative(long nativePointer, long instacePointer, int timerId, int elapsed, Long error);

    void subscribeTradingEventsNative(long instance, int messageId, String table) throws IndicoreException, IllegalStateException {
        // Callback that passes messageId and table through unchanged.
        subscribeTradingEvents(Instance.getObjectNative(instance), messageId, table);
    }

    /**
     * messageId is an unchecked int; table must be non-null.
     */
    public void subscribeTradingEvents(Instance instance, int messageId, String table) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (table == null)
            throw new NullPointerException("table");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "subscribeTradingEventsNative");

        subscribeTradingEventsNative(mNativePointer, instance.getNativePointer(), messageId, table, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }
    }

    private native void subscribeTradingEventsNative(long nativePointer, long instancePointer, int messageId, String table, Long error);

    void unsubscribeTradingEventsNative(long instance, String table) throws IndicoreException, IllegalStateException {
        // Callback that passes table through unchanged.
        unsubscribeTradingEvents(Instance.getObjectNative(instance), table);
    }

    /**
     * Same flow as subscribeTradingEvents, but without a message id.
     */
    public void unsubscribeTradingEvents(Instance instance, String table) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (table == null)
            throw new NullPointerException("table");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "unsubscribeTradingEventsNative");

        unsubscribeTradingEventsNative(mNativePointer, instance.getNativePointer(), table, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }
    }

    private native void unsubscribeTradingEventsNative(long nativePointer, long instancePointer, String table, Long error);

    void sendMessageNative(long instance, String account, String caption, String message) throws IndicoreException, IllegalStateException {
        // Callback that passes account, caption and message through unchanged.
        sendMessage(Instance.getObjectNative(instance), account, caption, message);
    }

    /**
     * All four arguments must be non-null; none of the strings is otherwise checked before the
     * native call.
     */
    public void sendMessage(Instance instance, String account, String caption, String message) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (account == null)
            throw new NullPointerException("userName");

        if (caption == null)
            throw new NullPointerException("subject");

        if (message == null)
            throw new NullPointerException("text");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "sendMessageNative");

        sendMessageNative(mNativePointer, instance.getNativePointer(), account, caption, message, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }
    }

    private native void sendMessageNative(long nativePointer, long instancePointer, String account, String caption, String message, Long error);

    int calculatePositionOfDateNative(long instance,
                                      long source, double date) throws IndicoreException, IllegalStateException {
        IndicoreObjectsFactory objFactory = IndicoreObjectsFactory.getInstance();

        IPriceStream source_obj = objFactory.getOrCreatePriceStream(source);

        return calculatePositionOfDate(Instance.getObjectNative(instance), source_obj, Utils.oleDateToCalendar(date));
    }

    /**
     * The source stream and date go back to native code as a pointer and a double. The position is
     * returned as native code computes it, and is valid only if the error stays zero.
     */
    public int calculatePositionOfDate(Instance instance, IPriceStream source, Calendar date) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (source == null)
            throw new NullPointerException("source");

        if (date == null)
            throw new NullPointerException("date");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "calculatePositionOfDateNative");

        int pos = calculatePositionOfDateNative(mNativePointer, instance.getNativePointer(), source.getNativePointer(), Utils.calendarToOLEDate(date), error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        return pos;
    }

    private native int calculatePositionOfDateNative(long nativePointer, long instancePointer, long sourcePointer, double date, Long error);

    long getHistory1Native(long instance, int mode, String instrument, String timeframe, int number, double to, boolean isBid) throws IndicoreException, IllegalStateException {
        // Callback: number is passed on as bars and the double date becomes a Calendar. The
        // resulting stream goes back as its native pointer.
        Instance instance_obj = Instance.getObjectNative(instance);

        IPriceStream stream = getHistory1(instance_obj, mode, instrument, timeframe, number, Utils.oleDateToCalendar(to), isBid);

        return stream.getNativePointer();
    }

    /**
     * No processCall step runs before this native call. bars goes to native code unchecked, and on
     * success the pointer is wrapped in a new PriceStreamImpl before releaseObject is applied to
     * it.
     */
    public IPriceStream getHistory1(Instance instance, int mode, String instrument, String timeFrame, int bars, Calendar to, boolean isBid) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        if (instrument == null)
            throw new NullPointerException("instrument");

        if (timeFrame == null)
            throw new NullPointerException("period");

        if (to == null)
            throw new NullPointerException("to");

        checkNative();

        Long error = new Long(0);

        long objectPointer = getHistory1Native(mNativePointer, instance.getNativePointer(), mode, instrument, timeFrame, bars, Utils.calendarToOLEDate(to), isBid, error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        PriceStreamImpl priceStreamImpl = new PriceStreamImpl(objectPointer);

        Utils.releaseObject(objectPointer);

        return priceStreamImpl;
    }

    private native long getHistory1Native(long hostPointer, long instancePointer, int mode, String instrument, String timeFrame, int bars, double to, boolean isBid, Long error);

    int getIndicatorOwnerNative(long instance) throws IndicoreException, IllegalStateException {
        // Callback: the owner enum goes back to native code only as its integer code.
        Instance instance_obj = Instance.getObjectNative(instance);

        IndicatorOwner owner = getIndicatorOwner(instance_obj);

        return owner.getCode();
    }

    /**
     * No processCall step runs here. The native code is mapped with IndicatorOwner.find before the
     * error is checked, and the owner is returned only if the error stays zero.
     */
    public IndicatorOwner getIndicatorOwner(Instance instance) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        checkNative();

        Long error = new Long(0);

        int ownerCode = getIndicatorOwnerNative(mNativePointer, instance.getNativePointer(), error);

        IndicatorOwner owner = IndicatorOwner.find(ownerCode);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        return owner;
    }

    private native int getIndicatorOwnerNative(long nativePointer, long instancePointer, Long error);

    boolean isReadyForTradeNative(long instance) throws IndicoreException, IllegalStateException {
        // Callback that returns the ready flag unchanged.
        Instance instance_obj = Instance.getObjectNative(instance);

        return isReadyForTrade(instance_obj);
    }

    /**
     * The ready flag is returned only if the native error stays zero.
     */
    public boolean isReadyForTrade(Instance instance) throws IndicoreException, IllegalStateException {
        if (instance == null)
            throw new NullPointerException("instance");

        checkNative();

        Long error = new Long(0);

        Utils.processCall(mNativePointer, "isReadyForTradeNative");

        boolean isReady = isReadyForTradeNative(mNativePointer, instance.getNativePointer(), error);

        if (error.longValue() != 0) {
            IndicoreException exc = new IndicoreException(error.longValue());
            Utils.releaseObject(error);
            throw exc;
        }

        return isReady;
    }

    private native boolean isReadyForTradeNative(long nativePointer, long instancePointer, Long error);

    /**
     * Returns the native font handle as a plain long, with no Java wrapper and no error holder.
     * deleteFont takes the same kind of handle back.
     */
    public long createFont(String family, int size, boolean bold, boolean italic) throws IllegalStateException {
        if (family == null)
            throw new NullPointerException("name");

        checkNative();

        Utils.processCall(mNativePointer, "createFontNative");

        return createFontNative(mNativePointer, family, size, bold, italic);
    }

    private native long createFontNative(long nativePointer, String family, int size, boolean bold, boolean italic);

    /**
     * Forwards the font handle to native code without checking it.
     */
    public void deleteFont(long font) throws IllegalStateException {
        checkNative();

        Utils.processCall(mNativePointer, "deleteFontNative");

        deleteFontNative(mNativePointer, font);
    }

    private native void deleteFontNative(long nativePointer, long font);
}
