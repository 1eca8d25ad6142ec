/*
 * Holds a single trading session and the objects derived from it: the table manager, the pip cost
 * calculator and the rollover provider. recreateSession must run before any method that reads
 * mSession, because those methods dereference it directly. It sets or clears the proxy on both the
 * transport and the indicator library, creates a session and subscribes the status listener.
 * Tables come from the session's table manager, which is fetched lazily and reset by clearSession.
 * Margin, distance and rollover queries read the session's trading settings.
 */
package com.prilavan.domain.forex;

import android.os.Build;

import com.prilavan.model.local.ProxySettings;
import com.velvotra.IO2GSessionStatus;
import com.velvotra.IO2GTableListener;
import com.velvotra.IO2GTableManagerListener;
import com.velvotra.O2GAccountRow;
import com.velvotra.O2GMargin;
import com.velvotra.O2GOfferRow;
import com.velvotra.O2GPipCostCalculator;
import com.velvotra.O2GPipCostCalculatorFactory;
import com.velvotra.O2GRequestFactory;
import com.velvotra.O2GResponseReaderFactory;
import com.velvotra.O2GRolloverProvider;
import com.velvotra.O2GSession;
import com.velvotra.O2GTable;
import com.velvotra.O2GTableManager;
import com.velvotra.O2GTableManagerMode;
import com.velvotra.O2GTableManagerStatus;
import com.velvotra.O2GTableType;
import com.velvotra.O2GTableUpdateType;
import com.velvotra.O2GTradingSettingsProvider;
import com.velvotra.O2GTransport;
import com.velvotra.O2GTransportPrivate;
import com.almenex.indicore3.IndicoreManager;

public class ForexConnectHelper {

    @SuppressWarnings("unused")
    private static final String TAG = ForexConnectHelper.class.getSimpleName();

    /**
     * Passed to the transport as the number of reconnection attempts.
     */
    private static final int RECONNECT_ATTEMPS = 5;

    private static volatile ForexConnectHelper sInstance;

    private O2GSession mSession;
    private O2GTableManager mTableManager;
    private O2GPipCostCalculator mPipCostCalculator;
    /**
     * Package-private field, created lazily by getRolloverProvider and disposed in clearSession.
     */
    O2GRolloverProvider mRollOverProvider;

    static {
        // Loads the native library when the class is initialised, before any instance or transport
        // call.
        System.loadLibrary("indicore3.jni");
    }

    /**
     * These transport settings are global and are applied again each time an instance is built,
     * including after destroy.
     */
    private ForexConnectHelper(){
        O2GTransport.setApplicationID("YOUR_APPLICATION_ID");
        O2GTransport.setNumberOfReconnections(RECONNECT_ATTEMPS);
        O2GTransportPrivate.setAgent(Build.MODEL);
    }

    public static ForexConnectHelper getInstance(){
        if (sInstance == null){
            synchronized (ForexConnectHelper.class){
                if (sInstance == null){
                    sInstance = new ForexConnectHelper();
                }
            }
        }

        return sInstance;
    }

    public void setupTableManager(IO2GTableManagerListener tableManagerListener){
        mSession.useTableManager(O2GTableManagerMode.YES, tableManagerListener);
    }

    public O2GSession getSession(){
        return mSession;
    }

    /**
     * Order matters here. Derived objects are released first, then the session logs out, the table
     * manager is detached, the status listener is removed and the session is disposed. A live
     * session is required, and mSession is null afterwards.
     */
    public void clearSession(IO2GSessionStatus sessionStatusListener){
        mPipCostCalculator = null;
        if (mRollOverProvider != null) {
            mRollOverProvider.dispose();
            mRollOverProvider = null;
        }

        mSession.logout();
        mSession.useTableManager(O2GTableManagerMode.NO, null);
        mTableManager = null;
        mSession.unsubscribeSessionStatus(sessionStatusListener);
        mSession.dispose();
        mSession = null;
    }

    /**
     * Any existing session is cleared first, using this listener. The proxy is used only when
     * settings, its server and the enabled flag are all present, with a null user or password
     * becoming an empty string. Otherwise both proxies are reset.
     */
    public O2GSession recreateSession(ProxySettings settings, IO2GSessionStatus sessionStatusListener){
        if (mSession != null){
            clearSession(sessionStatusListener);
        }

        if (settings != null && settings.getServer() != null && settings.getProxyEnabled()) {
            String user = settings.getUser();
            user = user != null ? user : "";
            String pass = settings.getPass();
            pass = pass != null ? pass : "";
            O2GTransport.setProxy(settings.getServer(), settings.getPort(), user, pass);
            IndicoreManager.setProxy(settings.getServer(), settings.getPort(), user, pass);
        } else {
            O2GTransport.setProxy("", 0, "", "");
            IndicoreManager.clearProxy();
        }

        mSession = O2GTransport.createSession();

        mSession.subscribeSessionStatus(sessionStatusListener);

        return mSession;
    }

    /**
     * Only drops the singleton reference and does not clear the session; the next getInstance
     * builds a new helper.
     */
    public void destroy(){
        sInstance = null;
    }

    /**
     * Refreshes the cached table manager from the session on every call, and reports
     * TABLES_LOADING while the session has none yet.
     */
    public synchronized O2GTableManagerStatus getTableManagerStatus(){
        this.mTableManager = mSession.getTableManager();
        if (mTableManager == null){
            return O2GTableManagerStatus.TABLES_LOADING;
        }

        return mTableManager.getStatus();
    }

    public O2GRequestFactory getRequestFactory(){
        return mSession.getRequestFactory();
    }

    public O2GResponseReaderFactory getResponseReaderFactory(){
        return mSession.getResponseReaderFactory();
    }

    /**
     * Reuses the cached manager, fetching it once if absent, and throws TableNotReadyException
     * while the session still has none. It is synchronized together with getTableManagerStatus
     * because both write mTableManager.
     */
    public synchronized O2GTable getTable(O2GTableType tableType) throws TableNotReadyException {
        if (mTableManager == null) {
            this.mTableManager = mSession.getTableManager();
        }
        if (mTableManager == null){
            throw new TableNotReadyException("Table not ready");
        }

        return mTableManager.getTable(tableType);
    }

    /**
     * Uses the per-account table manager from the session instead of the cached one.
     */
    public O2GTable getAccountSpecificTable(O2GTableType tableType, String accountId){
        O2GTableManager tableManager = mSession.getTableManagerByAccount(accountId);

        return tableManager.getTable(tableType);
    }

    /**
     * Registers one listener for inserts, updates and deletes; to remove all three,
     * unsubscribeListeners must be given the same listener.
     */
    public void subscribeListeners(O2GTable table, IO2GTableListener tableListener){
        table.subscribeUpdate(O2GTableUpdateType.INSERT, tableListener);
        table.subscribeUpdate(O2GTableUpdateType.UPDATE, tableListener);
        table.subscribeUpdate(O2GTableUpdateType.DELETE, tableListener);
    }

    public void unsubscribeListeners(O2GTable table, IO2GTableListener tableListener){
        table.unsubscribeUpdate(O2GTableUpdateType.INSERT, tableListener);
        table.unsubscribeUpdate(O2GTableUpdateType.UPDATE, tableListener);
        table.unsubscribeUpdate(O2GTableUpdateType.DELETE, tableListener);
    }

    /**
     * Prefers EMR when it is positive. For example, EMR 0 with MMR 2.5 returns 2.5, while EMR 3.0
     * returns 3.0.
     */
    public double getMMR(String symbol, O2GAccountRow row) {
        O2GMargin margins = getSettings().getMargins(symbol, row);
        double EMR = margins.getEMR();
        return EMR > 0 ? EMR : margins.getMMR();
    }

    /**
     * Fetched from the session's login rules on each call rather than cached.
     */
    public O2GTradingSettingsProvider getSettings(){
        return mSession.getLoginRules().getTradingSettingsProvider();
    }

    /**
     * This method and the next two return the stop, limit and entry-stop condition distances for
     * the symbol, taken from the trading settings.
     */
    public int getAwayStop(String symbol){
        return getSettings().getCondDistStopForTrade(symbol);
    }

    public int getAwayLimit(String symbol){
        return getSettings().getCondDistLimitForTrade(symbol);
    }

    public int getAwayEntry(String symbol){
        return getSettings().getCondDistEntryStop(symbol);
    }

    /**
     * Created once per session on first use; returns null while there is no session.
     */
    private O2GRolloverProvider getRolloverProvider(){
        if (mRollOverProvider == null && mSession != null) {
            mRollOverProvider = mSession.getRolloverProvider();
        }

        return mRollOverProvider;
    }

    public double getRolloverBuy(O2GOfferRow offer, O2GAccountRow account) {
        return getRolloverProvider().getRolloverBuy(offer, account);
    }

    public double getRolloverSell(O2GOfferRow offer, O2GAccountRow account) {
        return getRolloverProvider().getRolloverSell(offer, account);
    }

    /**
     * Built lazily from the current session and reset to null by clearSession, so each new session
     * gets a new calculator.
     */
    public O2GPipCostCalculator getPipCostCalculator() {
        if (mPipCostCalculator == null && mSession != null) {
            mPipCostCalculator = O2GPipCostCalculatorFactory.createPipCostCalculator(mSession);
        }

        return mPipCostCalculator;
    }

    /**
     * Passes all four arguments unchanged to the lazily created calculator.
     */
    public double getPipCost(O2GAccountRow account, String buySellAmount, double profitLossUnit,
                             double usdQuoteRate) {
        return getPipCostCalculator().calculatePipCost(account, buySellAmount, profitLossUnit,
                usdQuoteRate);
    }
}
