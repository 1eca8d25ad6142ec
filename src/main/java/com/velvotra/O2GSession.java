package com.velvotra;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This object is a starting point for the Java Adapter Trading SDK programmer and defines properties and core operations used to configure the SDK.
 * The login/logout operations are defined in the session object.
 */
public class O2GSession extends AO2GObject {
    /**
     * Handle of the native session listener created in the constructor. It is kept for the life of
     * the object and released only in dispose.
     */
    private final long mSessionNativeListener;
    private O2GTimeConverter mTimeConverter = null;
    /**
     * Default table manager wrapper. mTableManagersSyncObj guards it together with the two maps
     * below. All three are dropped when the session or the chart session reports DISCONNECTED.
     */
    private O2GTableManager mTableManager = null;
    /**
     * Maps an account ID to its table manager wrapper. Several account IDs may share one wrapper.
     */
    private Map<String, O2GTableManager> mTableManagers = null;
    /**
     * Maps a native table manager pointer to its wrapper. Repeated lookups of the same native
     * manager, from a status callback or an account lookup, therefore reuse one Java object.
     */
    private Map<Long, O2GTableManager> mNative2TableManagers = null;
    private Object mTableManagersSyncObj = new Object();
    private IO2GTableManagerListener mTableManagerListener;
    /**
     * Zero until useTableManager creates it. dispose releases it only when it is non-zero.
     */
    private long mTableManagerNativeListener;
    /**
     * Each listener list is its own lock: subscribe, unsubscribe and the event snapshots all
     * synchronize on the list itself. Duplicates are allowed. Subscribing twice gives two
     * notifications per event, and one unsubscribe removes only one occurrence.
     */
    private final List<IO2GSystemPropertiesListener> mSystemPropertiesListeners = new ArrayList<IO2GSystemPropertiesListener>();
    private final List<IO2GSessionStatus> mSessionStatusListeners = new ArrayList<IO2GSessionStatus>();
    private final List<IO2GResponseListener> mResponseListeners = new ArrayList<IO2GResponseListener>();
    private final List<IO2GChartSessionStatus> mChartSessionStatusListeners = new ArrayList<IO2GChartSessionStatus>();

    O2GSession(long nativePointer) {
        super(nativePointer);
        mSessionNativeListener = createSessionNativeListener(nativePointer);
        mTableManagers = new HashMap<String, O2GTableManager>();
        mNative2TableManagers = new HashMap<Long, O2GTableManager>();
    }

    /**
     * Gets the system property change event
     * @param aSystemPropertyName property name
     * @param aSystemPropertyValue property value
     */
    private void onChangeProperty(String aSystemPropertyName, String aSystemPropertyValue) {
        // Copy the listeners under the lock and notify outside it. A listener may then subscribe
        // or unsubscribe from inside its callback without a ConcurrentModificationException. Also,
        // no list lock is held while listener code runs. The other event methods follow the same
        // pattern.
        List<IO2GSystemPropertiesListener> listeners = new ArrayList<IO2GSystemPropertiesListener>();
        synchronized (mSystemPropertiesListeners) {
            for (IO2GSystemPropertiesListener listener : mSystemPropertiesListeners) {
                listeners.add(listener);
            }
        }
        for (IO2GSystemPropertiesListener listener : listeners) {
            listener.onChangeProperty(aSystemPropertyName, aSystemPropertyValue);
        }
    }

    /**
     * Gets the chart session login failed event.
     * @param aReason the reject reason
     */
    private void onChartSessionLoginFailed(String aReason) {
        List<IO2GChartSessionStatus> listeners = new ArrayList<IO2GChartSessionStatus>();
        synchronized (mChartSessionStatusListeners) {
            for (IO2GChartSessionStatus listener : mChartSessionStatusListeners) {
                listeners.add(listener);
            }
        }
        for (IO2GChartSessionStatus listener : listeners) {
            listener.onChartSessionLoginFailed(aReason);
        }
    }

    /**
     * Gets the chart session status change event
     * @param aChartSessionStatus the chart session status code
     */
    private void onChartSessionStatusChanged(int aChartSessionStatus) {
        List<IO2GChartSessionStatus> listeners = new ArrayList<IO2GChartSessionStatus>();
        // find returns null for a code with no matching constant, and listeners then receive null.
        O2GChartSessionStatusCode aChartSessionStatusCode = O2GChartSessionStatusCode.find(aChartSessionStatus);
        synchronized (mChartSessionStatusListeners) {
            // With no subscribers the method returns here, unless the status is DISCONNECTED, so
            // the disconnect handling below still runs.
            if (mChartSessionStatusListeners.isEmpty() && aChartSessionStatusCode != O2GChartSessionStatusCode.DISCONNECTED) {
                return;
            }
            for (IO2GChartSessionStatus listener : mChartSessionStatusListeners) {
                listeners.add(listener);
            }
        }
        for (IO2GChartSessionStatus listener : listeners) {
            listener.onChartSessionStatusChanged(aChartSessionStatusCode);
        }
        // Cached table managers are dropped only after every listener has seen DISCONNECTED, so
        // listeners can still reach them during the callback. The next getTableManager call asks
        // native code for a fresh pointer.
        if (aChartSessionStatusCode == O2GChartSessionStatusCode.DISCONNECTED) {
            synchronized (mTableManagersSyncObj) {
                mTableManager = null;
                mTableManagers.clear();
                mNative2TableManagers.clear();
            }
        }
    }

    /**
     * Gets the login failed event
     * @param aLoginError description of the login error
     */
    private void onLoginFailed(String aLoginError) {
        List<IO2GSessionStatus> listeners = new ArrayList<IO2GSessionStatus>();
        synchronized (mSessionStatusListeners) {
            for (IO2GSessionStatus listener : mSessionStatusListeners) {
                listeners.add(listener);
            }
        }
        for (IO2GSessionStatus listener : listeners) {
            listener.onLoginFailed(aLoginError);
        }
    }

    /**
     * Gets the request completion event
     * @param aRequestID ID of the request
     * @param aResponseNative native response object connected with the request
     */
    private void onRequestCompleted(String aRequestID, long aResponseNative) {
        List<IO2GResponseListener> listeners = new ArrayList<IO2GResponseListener>();
        // The response is wrapped before the empty check, so the wrapper is created even when no
        // listener will receive it.
        O2GResponse aResponse = new O2GResponse(aResponseNative, true);
        synchronized (mResponseListeners) {
            if (mResponseListeners.isEmpty()) {
                return;
            }
            for (IO2GResponseListener listener : mResponseListeners) {
                listeners.add(listener);
            }
        }
        for (IO2GResponseListener listener : listeners) {
            listener.onRequestCompleted(aRequestID, aResponse);
        }
    }

    /**
     * Gets the request failure event
     * @param aRequestID ID of the request
     * @param aError error connected with the request
     */
    private void onRequestFailed(String aRequestID, String aError) {
        List<IO2GResponseListener> listeners = new ArrayList<IO2GResponseListener>();
        synchronized (mResponseListeners) {
            for (IO2GResponseListener listener : mResponseListeners) {
                listeners.add(listener);
            }
        }
        for (IO2GResponseListener listener : listeners) {
            listener.onRequestFailed(aRequestID, aError);
        }
    }

    /**
     * Gets the session status change event
     * @param aSessionStatus session status code
     */
    private void onSessionStatusChanged(int aSessionStatus) {
        List<IO2GSessionStatus> listeners = new ArrayList<IO2GSessionStatus>();
        // find returns null for an unmatched code, and listeners then receive null.
        O2GSessionStatusCode aSessionStatusCode = O2GSessionStatusCode.find(aSessionStatus);
        synchronized (mSessionStatusListeners) {
            // With no subscribers the method returns here, unless the status is DISCONNECTED, so
            // the disconnect handling below still runs.
            if (mSessionStatusListeners.isEmpty() && aSessionStatusCode != O2GSessionStatusCode.DISCONNECTED) {
                return;
            }
            for (IO2GSessionStatus listener : mSessionStatusListeners) {
                listeners.add(listener);
            }
        }
        for (IO2GSessionStatus listener : listeners) {
            listener.onSessionStatusChanged(aSessionStatusCode);
        }
        // Same cache reset as for the chart session. It runs after all listeners have been
        // notified, so they still see the old managers.
        if (aSessionStatusCode == O2GSessionStatusCode.DISCONNECTED) {
            synchronized (mTableManagersSyncObj) {
                mTableManager = null;
                mTableManagers.clear();
                mNative2TableManagers.clear();
            }
        }
    }

    /**
     * Occurs when the table manager status event has been occurred
     * @param aStatus - table manager status event code
     * @param aTableManagerNative - the table manager native object
     */
    private void onTableManagerStatusChanged(int aStatus, long aTableManagerNative) {
        // With no table manager listener set, the event is dropped and no wrapper is created or
        // cached.
        if (mTableManagerListener != null) {
            O2GTableManagerStatus aTableManagerStatus = O2GTableManagerStatus.find(aStatus);
            O2GTableManager aTableManager = null;
            synchronized (mTableManagersSyncObj) {
                // A zero native pointer reaches the listener as a null manager.
                if (aTableManagerNative != 0) {
                    if (aTableManagerStatus == O2GTableManagerStatus.TABLES_LOADING) {
                        // The first manager seen while loading becomes the default returned by
                        // getTableManager. Later ones are cached by native pointer so the same
                        // wrapper is reused.
                        if (mTableManager == null) {
                            mTableManager = aTableManager = new O2GTableManager(aTableManagerNative, true);
                        } else {
                            // Second and next table managers
                            aTableManager = mNative2TableManagers.get(Long.valueOf(aTableManagerNative));
                            if (aTableManager == null) {
                                aTableManager = new O2GTableManager(aTableManagerNative, true);
                                mNative2TableManagers.put(Long.valueOf(aTableManagerNative), aTableManager);
                            }
                        }
                    } else {
                        // Other statuses only resolve managers already known. An unknown pointer,
                        // or any pointer while no default exists, reaches the listener as null.
                        if (mTableManager != null) {
                            if (mTableManager.getNativePointer() == aTableManagerNative) {
                                aTableManager = mTableManager;
                            } else {
                                // Second and next table managers
                                aTableManager = mNative2TableManagers.get(Long.valueOf(aTableManagerNative));
                            }
                        }
                    }
                }
            }
            // Called outside the lock, so other threads are not blocked on the table manager
            // caches while the listener runs.
            mTableManagerListener.onStatusChanged(aTableManagerStatus, aTableManager);
        }
    }

    /**
     * Gets the table updates event
     * @param aResponseNative native response object connected with the event
     */
    private void onTablesUpdates(long aResponseNative) {
        List<IO2GResponseListener> listeners = new ArrayList<IO2GResponseListener>();
        O2GResponse aResponse = new O2GResponse(aResponseNative, true);
        synchronized (mResponseListeners) {
            if (mResponseListeners.isEmpty()) {
                return;
            }
            for (IO2GResponseListener listener : mResponseListeners) {
                listeners.add(listener);
            }
        }
        for (IO2GResponseListener listener : listeners) {
            listener.onTablesUpdates(aResponse);
        }
    }

    private native long createSessionNativeListener(long aNativePOinter);

    private native void releaseSessionNativeListener(long aNativeListenerPointer);

    private native long createTableManagerNativeListener();

    private native void releaseTableManagerNativeListener(long aTableManagerNativePointer);

    private static native int getChartSessionModeNative(long aNativePointer);

    private static native int getChartSessionStatusNative(long aNativePointer);

    private static native long getCommissionsProviderNative(long aNativePointer);

    private static native long getLoginRulesNative(long aNativePointer);

    private static native int getMaxPriceRefreshRateNative(long aNativePointer);

    private static native int getMinPriceRefreshRateNative(long aNativePointer);

    private static native int getPriceRefreshRateNative(long aNativePointer);

    private static native int getPriceUpdateModeNative(long aNativePointer);

    private static native String getReportURLNative(long aNativePointer, String aReportType, double aFromTime, double aToTime, String aAccount, String aExtension);

    private static native long getRequestFactoryNative(long aNativePointer);

    private static native long getResponseReaderFactoryNative(long aNativePointer);

    private static native long getRolloverProviderNative(long aNativePointer);

    private static native double getServerTimeNative(long aNativePointer);

    private static native String getSessionIDNative(long aNativePointer);

    private static native int getSessionStatusNative(long aNativePointer);

    private static native String getSessionSubIDNative(long aNativePointer);

    private static native long getTableManagerByAccountNative(long aNativePointer, String aAccountID);

    private static native long getTableManagerNative(long aNativePointer);

    private static native long getTimeConverterNative(long aNativePointer);

    private static native String getTokenNative(long aNativePointer);

    private static native long getTradingSessionDescriptorsNative(long aNativePointer);

    private static native int getUserKindNative(long aNativePointer);

    private static native String getUserNameNative(long aNativePointer);

    private static native boolean loginNative(long aNativePointer, String aLogin, String aPassword, String aURL, String aSessionID);

    private static native boolean loginWithTokenNative(long aNativePointer, String aToken, String aURL, String aSessionID, String aPin);

    private static native void logoutNative(long aNativePointer);

    private static native void sendRequestNative(long aNativePointer, long aRequestNativePointer);

    private static native void setChartSessionModeNative(long aNativePointer, int aChartSessionMode);

    private static native boolean setPriceRefreshRateNative(long aNativePointer, int aRateInSeconds);

    private static native void setPriceUpdateModeNative(long aNativePointer, int aPriceUpdateMode);

    private static native void setTradingSessionNative(long aNativePointer, String aSessionID, String aPin);

    public void subscribeSystemPropertiesChange(IO2GSystemPropertiesListener listener) {
        synchronized (mSystemPropertiesListeners) {
            mSystemPropertiesListeners.add(listener);
        }
    }

    public void unsubscribeSystemPropertiesChange(IO2GSystemPropertiesListener listener) {
        synchronized (mSystemPropertiesListeners) {
            mSystemPropertiesListeners.remove(listener);
        }
    }

    public void subscribeChartSessionStatus(IO2GChartSessionStatus listener) {
        synchronized (mChartSessionStatusListeners) {
            mChartSessionStatusListeners.add(listener);
        }
    }

    public void unsubscribeChartSessionStatus(IO2GChartSessionStatus listener) {
        synchronized (mChartSessionStatusListeners) {
            mChartSessionStatusListeners.remove(listener);
        }
    }

    public void subscribeResponse(IO2GResponseListener listener) {
        synchronized (mResponseListeners) {
            mResponseListeners.add(listener);
        }
    }

    public void unsubscribeResponse(IO2GResponseListener listener) {
        synchronized (mResponseListeners) {
            mResponseListeners.remove(listener);
        }
    }

    public void subscribeSessionStatus(IO2GSessionStatus listener) {
        synchronized (mSessionStatusListeners) {
            mSessionStatusListeners.add(listener);
        }
    }

    public void unsubscribeSessionStatus(IO2GSessionStatus listener) {
        synchronized (mSessionStatusListeners) {
            mSessionStatusListeners.remove(listener);
        }
    }

    /**
     * Gets the current mode of the chart data session.
     *
     * @return the current mode of the chart data session.
     * @see #setChartSessionMode(O2GChartSessionMode)
     * To understand the difference between modes, read the definition of the O2GChartSessionMode enumeration.
     */
    public O2GChartSessionMode getChartSessionMode() {
        return O2GChartSessionMode.find(getChartSessionModeNative(getNativePointer()));
    }

    /**
     * Gets the current state of the chart data session.
     *
     * @return current state of the chart data session.
     */
    public O2GChartSessionStatusCode getChartSessionStatus() {
        return O2GChartSessionStatusCode.find(getChartSessionStatusNative(getNativePointer()));
    }

    /**
     * Gets the instance of the commission provider.
     *
     * @return instance of the commission provider.
     */
    public O2GCommissionsProvider getCommissionsProvider() {
        long aO2GCommissionsProviderNative = getCommissionsProviderNative(getNativePointer());
        return aO2GCommissionsProviderNative == 0 ? null : new O2GCommissionsProvider(aO2GCommissionsProviderNative);
    }

    /**
     * Gets the connection parameters rules.
     *
     * @return connection parameters rules.
     */
    public O2GLoginRules getLoginRules() {
        long aO2GLoginRulesNative = getLoginRulesNative(getNativePointer());
        return aO2GLoginRulesNative == 0 ? null : new O2GLoginRules(aO2GLoginRulesNative);
    }

    /**
     * Gets the max refresh rate (once in n seconds) for the price update.
     *
     * @return the max refresh rate (once in n seconds) for the price update.
     * @see #getPriceRefreshRate()
     */
    public int getMaxPriceRefreshRate() {
        return getMaxPriceRefreshRateNative(getNativePointer());
    }

    /**
     * Gets the min refresh rate (once in n seconds) of the price update.
     *
     * @return the min refresh rate (once in n seconds) of the price update.
     * @see #getPriceRefreshRate()
     */
    public int getMinPriceRefreshRate() {
        return getMinPriceRefreshRateNative(getNativePointer());
    }

    /**
     * Gets the refresh rate (once in n seconds) of the price update.
     *
     * @return the refresh rate (once in n seconds) of the price update.
     * @see #setPriceRefreshRate(int)
     * @see #getPriceUpdateMode()
     */
    public int getPriceRefreshRate() {
        return getPriceRefreshRateNative(getNativePointer());
    }

    /**
     * Gets the current price update mode.
     *
     * @return the current price update mode.
     * @see #setPriceUpdateMode(O2GPriceUpdateMode)
     */
    public O2GPriceUpdateMode getPriceUpdateMode() {
        return O2GPriceUpdateMode.find(getPriceUpdateModeNative(getNativePointer()));
    }

    /**
     * Gets the current account report URL
     *
     * @param aReportType account report type
     * @param aFrom  start date
     * @param aTo  end date
     * @param aAccount  Trading account ID
     * @param aFileExtension  file extension
     * @return URL which contains the account report
     */
    public String getReportURL(String aReportType, Calendar aFrom, Calendar aTo, String aAccount, String aFileExtension) {
        // A null calendar is sent to native code as OLE date 0 rather than rejected. All other
        // arguments pass through unchanged.
        double aDateTo = aTo != null ? Utils.calendarToOLEDate(aTo) : 0;
        double aDateFrom = aFrom != null ? Utils.calendarToOLEDate(aFrom) : 0;
        return getReportURLNative(getNativePointer(), aReportType, aDateFrom, aDateTo, aAccount, aFileExtension);
    }

    /**
     * Gets the instance of the request factory.
     *
     * @return an instance of the request factory.
     */
    public O2GRequestFactory getRequestFactory() {
        long aRequestFactoryNative = getRequestFactoryNative(getNativePointer());
        return aRequestFactoryNative == 0 ? null : new O2GRequestFactory(aRequestFactoryNative);
    }

    public O2GResponseReaderFactory getResponseReaderFactory() {
        long aResponseReaderFactoryNative = getResponseReaderFactoryNative(getNativePointer());
        return aResponseReaderFactoryNative == 0 ? null : new O2GResponseReaderFactory(aResponseReaderFactoryNative);
    }

    /**
     * Gets the instance of the roll-over provider.
     *
     * @return an instance of the roll-over provider.
     */
    public O2GRolloverProvider getRolloverProvider() {
        return new O2GRolloverProvider(getRolloverProviderNative(getNativePointer()));
    }

    /**
     * Gets the server time (UTC).
     *
     * @return the server time (UTC).
     */
    public Calendar getServerTime() {
        // The native server time is an OLE automation date, a double counting days, converted here
        // to a Calendar.
        return Utils.oleDateToCalendar(getServerTimeNative(getNativePointer()));
    }

    /**
     * Gets the session ID from the session parameters.
     *
     * @return session ID from the session parameters.
     */
    public String getSessionID() {
        return getSessionIDNative(getNativePointer());
    }

    /**
     * Gets the current state of the session.
     *
     * @return the current state of the session.
     */
    public O2GSessionStatusCode getSessionStatus() {
        return O2GSessionStatusCode.find(getSessionStatusNative(getNativePointer()));
    }

    /**
     * Gets the session sub-id from the session parameters.
     *
     * @return the session sub-id from the session parameters.
     */
    public String getSessionSubID() {
        return getSessionSubIDNative(getNativePointer());
    }

    /**
     * Gets the current table manager object.
     *
     * @return the current table manager object.
     */
    public O2GTableManager getTableManager() {
        // Fetched lazily and cached under the lock. A zero native pointer leaves the cache empty,
        // so the next call asks native code again. Unlike the status callback path, this wrapper
        // is built without the ownership flag.
        synchronized (mTableManagersSyncObj) {
            if (mTableManager == null) {
                long aNativePointer = getTableManagerNative(getNativePointer());
                mTableManager = aNativePointer == 0 ? null : new O2GTableManager(aNativePointer);
            }
            return mTableManager;
        }
    }

    /**
     * Gets the table manager object for account ID.
     *
     * @param aAccountID account ID
     *
     * @return the current table manager object for account ID.
     */
    public O2GTableManager getTableManagerByAccount(String aAccountID) {
        O2GTableManager aTableManager = null;
        // The cache lookup and the native lookup are split, so the native call runs without
        // holding the lock.
        synchronized (mTableManagersSyncObj) {
            aTableManager = mTableManagers.get(aAccountID);
        }
        if (aTableManager == null) {
            // Two threads that both miss the cache may both get here. The second locked block
            // re-checks by native pointer, so both end up with the same wrapper.
            long aNativePointer = getTableManagerByAccountNative(getNativePointer(), aAccountID);
            // Zero means no manager for this account. The method then returns null and caches
            // nothing, so a later call tries again.
            if (aNativePointer != 0) {
                synchronized (mTableManagersSyncObj) {
                    aTableManager = mNative2TableManagers.get(Long.valueOf(aNativePointer));
                    if (aTableManager == null) {
                        aTableManager = new O2GTableManager(aNativePointer, true);
                        mNative2TableManagers.put(Long.valueOf(aNativePointer), aTableManager);
                    }
                    // Several account IDs may resolve to one native manager and so share one
                    // wrapper.
                    mTableManagers.put(aAccountID, aTableManager);
                }
            }
        }
        return aTableManager;
    }

    /**
     * Gets a time util that allows the user to convert the server time to the user time and the other way around.
     *
     * @return the time converter.
     */
    public O2GTimeConverter getTimeConverter() {
        // Created on first use without a lock or any native call, then reused.
        if (mTimeConverter == null) {
            mTimeConverter = new O2GTimeConverter();
        }
        return mTimeConverter;
    }

    /**
     * Gets the login token received from the server.
     *
     * @return string containing the login token.
     */
    public String getToken() {
        return getTokenNative(getNativePointer());
    }

    /**
     * Gets the information about available trading sessions.
     *
     * @return information about available trading sessions.
     */
    public O2GSessionDescriptorCollection getTradingSessionDescriptors() {
        long aO2GSessionDescriptorCollectionNative = getTradingSessionDescriptorsNative(getNativePointer());
        return aO2GSessionDescriptorCollectionNative == 0 ? null : new O2GSessionDescriptorCollection(aO2GSessionDescriptorCollectionNative);
    }

    /**
     * Gets the user kind.
     *
     * @return the user kind.
     */
    public O2GUserKind getUserKind() {
        return O2GUserKind.find(getUserKindNative(getNativePointer()));
    }

    /**
     * Gets the user name from the session parameters.
     *
     * @return the user name from the session parameters.
     */
    public String getUserName() {
        return getUserNameNative(getNativePointer());
    }

    /**
     * Initiates login to the trading system asynchronously.
     *
     * @param aLogin The user name.
     * @param aPassword The user password.
     * @param aURL The web server URL.
     * @param aSessionID Trading session ID that can be retrieved from the session descriptor object.
     * @return true if no errors occurred.
     */
    public boolean login(String aLogin, String aPassword, String aURL, String aSessionID) {
        // The returned flag only says whether login could be started. The connection outcome
        // arrives later through session status events or onLoginFailed.
        return loginNative(getNativePointer(), aLogin, aPassword, aURL, aSessionID);
    }

    /**
     * Initiates login to the trading system asynchronously using the existing token.
     *
     * @param aToken Existing token
     * @param aURL The web server URL.
     * @param aSessionID Trading session ID that can be retrieved from the session descriptor object.
     * @param aPin Optional security PIN code. It is required if the descriptor of the desired session has the 'Requires pin' attribute.
     * @return true if no errors occurred.
     */
    public boolean loginWithToken(String aToken, String aURL, String aSessionID, String aPin) {
        // Same as login: the flag covers only the start, and the result arrives through session
        // status events.
        return loginWithTokenNative(getNativePointer(), aToken, aURL, aSessionID, aPin);
    }

    /**
     * Logs out from the current trading session asynchronously.
     */
    public void logout() {
        logoutNative(getNativePointer());
    }

    /**
     * @param aRequest a request to send
     */
    public void sendRequest(O2GRequest aRequest) {
        // aRequest must be non-null. The outcome reaches subscribed response listeners later,
        // through onRequestCompleted or onRequestFailed with the request ID.
        sendRequestNative(getNativePointer(), aRequest.getNativePointer());
    }

    /**
     * Asynchronously sets the mode of the chart data session.
     *
     * @param aChartSessionMode mode of the chart data session.
     * To understand the difference between modes, read the definition of the O2GChartSessionMode enumeration.
     */
    public void setChartSessionMode(O2GChartSessionMode aChartSessionMode) {
        // aChartSessionMode must be non-null; only its integer code crosses to native code.
        setChartSessionModeNative(getNativePointer(), aChartSessionMode.getCode());
    }

    /**
     * Sets a new value for the refresh rate (once in n seconds) of the price update.
     *
     * @param aRateInSeconds a new refresh rate (once in n seconds).
     * @return true if no errors occurred.
     * @see #getMaxPriceRefreshRate()
     * @see #getMinPriceRefreshRate()
     * @see #setPriceUpdateMode(O2GPriceUpdateMode)
     */
    public boolean setPriceRefreshRate(int aRateInSeconds) {
        // The returned flag is the only sign that the rate was rejected.
        return setPriceRefreshRateNative(getNativePointer(), aRateInSeconds);
    }

    /**
     * Sets a new value for the price update mode.
     *
     * @param aPriceUpdateMode new value for the price update mode.
     * @see O2GPriceUpdateMode
     * @see #setPriceRefreshRate(int)
     */
    public void setPriceUpdateMode(O2GPriceUpdateMode aPriceUpdateMode) {
        // aPriceUpdateMode must be non-null; only its integer code crosses to native code.
        setPriceUpdateModeNative(getNativePointer(), aPriceUpdateMode.getCode());
    }

    /**
     * Changes the trading session prior to the 'Login' operation.
     *
     * @param aSessionID trading session ID that can be retrieved from the session descriptor object.
     * @param aPin optional security PIN code, required if the descriptor of the desired session has a 'Requires pin' attribute.
     */
    public void setTradingSession(String aSessionID, String aPin) {
        setTradingSessionNative(getNativePointer(), aSessionID, aPin);
    }

    public void dispose() {
        // The table manager native listener exists only if useTableManager was called, hence the
        // zero check.
        releaseSessionNativeListener(mSessionNativeListener);
        if (mTableManagerNativeListener != 0) {
            releaseTableManagerNativeListener(mTableManagerNativeListener);
        }
    }

    public void useTableManager(O2GTableManagerMode aTableManagerMode, IO2GTableManagerListener aListener) {
        // The Java listener is replaced on every call. It is set before the native call, so status
        // events raised during that call reach it.
        mTableManagerListener = aListener;
        // One native listener is created per session and reused by later calls.
        if (mTableManagerNativeListener == 0) {
            mTableManagerNativeListener = createTableManagerNativeListener();
        }
        useTableManagerNative(getNativePointer(), aTableManagerMode.getCode(), mTableManagerNativeListener);
    }

    private static native void useTableManagerNative(long aNativePointer, int aTableManagerMode, long aTableManagerNativeListenerPointer);
}
