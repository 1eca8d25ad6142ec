/*
 * Owns one FXConnect Lite session and the table managers taken from it, and hands them to the rest
 * of the app. recreateSession builds a session, first logging out of any previous one, and
 * subscribes the status listener. refreshTables must then run before the manager getters return
 * anything but null, and it starts seven tables loading; getTablesState reports whether six of
 * them have loaded. The positions summary and leverage profile requests are asynchronous and
 * answer through listeners once the manager's state becomes loaded or not loaded.
 */
package com.prilavan.domain.forex;

import android.os.Build;

import com.pridaria.api.FXConnectLiteSessionFactory;
import com.pridaria.api.IFXConnectLiteSession;
import com.pridaria.api.entity.accounts.AccountInfo;
import com.pridaria.api.entity.connection.ConnectionParametersBuilder;
import com.pridaria.api.interfaces.connection.IConnectionStatusChangeListener;
import com.pridaria.api.interfaces.systemsettings.ISystemSettingsProvider;
import com.pridaria.api.interfaces.tradingdata.IDataManagerState;
import com.pridaria.api.interfaces.tradingdata.IDataManagerStateChangeListener;
import com.pridaria.api.interfaces.tradingdata.accountcommissions.IAccountCommissionsManager;
import com.pridaria.api.interfaces.tradingdata.accounts.IAccountsManager;
import com.pridaria.api.interfaces.tradingdata.closedpositions.IClosedPositionsManager;
import com.pridaria.api.interfaces.tradingdata.instruments.IInstrumentsManager;
import com.pridaria.api.interfaces.tradingdata.leverageprofilesmanager.ILeverageProfilesManager;
import com.pridaria.api.interfaces.tradingdata.marginmanager.IMarginProvider;
import com.pridaria.api.interfaces.tradingdata.offers.IOffersManager;
import com.pridaria.api.interfaces.tradingdata.openpositions.IOpenPositionsManager;
import com.pridaria.api.interfaces.tradingdata.orders.IOrdersManager;
import com.pridaria.api.interfaces.tradingdata.positionssummary.IPositionsSummaryManager;
import com.pridaria.api.interfaces.tradingdata.pricehistory.IPriceHistoryManager;
import com.pridaria.api.interfaces.tradingdata.rollovermanager.IRolloverProfilesManager;
import com.pridaria.api.interfaces.tradingsettings.ITradingSettingsProvider;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.exception.CrashlyticsLogger;

import javax.inject.Inject;

public class ForexConnectLiteHelper implements IForexConnectLiteHelper {

    /**
     * Summary manager for the account in mLastAccountInfo. It is reused while the same account is
     * requested, and clearSession sets it back to null.
     */
    private  IPositionsSummaryManager accSummaryManager;
    private  IPositionsSummaryManager positionsSummaryManager;
    private  IAccountsManager accountsManager;
    private  IOffersManager offersManager;
    private  IClosedPositionsManager closedPositionsManager;
    private  IInstrumentsManager instrumentsManager;
    private  IOpenPositionsManager openPositionsManager;
    private IOrdersManager ordersManager;
    private ISystemSettingsProvider systemSettingsProvider;
    private  IPriceHistoryManager priceHistoryManager;
    private  ITradingSettingsProvider tradingSettingsProvider;
    private  IAccountCommissionsManager accountCommissionsManager;
    private  IMarginProvider marginProvider;
    private  ILeverageProfilesManager leverageProfilesManager;
    private  IRolloverProfilesManager rolloverProfilesManager;
    /**
     * Null until recreateSession runs and again after clearSession. clearListener, clearSession,
     * logout and refreshTables dereference it without a check, so each of them needs a live
     * session.
     */
    private IFXConnectLiteSession session;
    /**
     * Only the most recent listener passed to getLeverageProfileManager is kept, and only that
     * listener is answered when the leverage profiles state settles.
     */
    private ISimpleResponseListener leverageProfileListener;
    /**
     * True from the start of a leverage profile refresh until its loaded or not-loaded state
     * arrives, so overlapping requests share a single refresh.
     */
    private boolean refreshPending = false;
    /**
     * Account whose summary last loaded successfully. It is set only on a loaded state, so a
     * failed load is retried from scratch on the next call.
     */
    private AccountInfo mLastAccountInfo;

    static {
        // Loads the native library once, when the class is initialised, before any instance can be
        // built.
        System.loadLibrary("indicore3.jni");
    }

    /**
     * Empty constructor used for injection. The session is set later by recreateSession and the
     * managers by refreshTables.
     */
    @Inject
    public ForexConnectLiteHelper() { }

    @Override
    public IFXConnectLiteSession getSession() {
        return session;
    }

    @Override
    public IFXConnectLiteSession recreateSession(IConnectionStatusChangeListener statusListener) {
        // The old session is unsubscribed from this same listener and logged out before it is
        // replaced, and the cached summary and pending-refresh state are reset with it.
        if(session != null)
            clearSession(statusListener);

        ConnectionParametersBuilder builder = new ConnectionParametersBuilder();
        // The device model is reported as the agent in the connection parameters.
        builder.setAgent(Build.MODEL);
        session = FXConnectLiteSessionFactory.createWithCustomParameters("TSMobilePhoneNative", builder.build());
        session.subscribeConnectionStatusChange(statusListener);
        CrashlyticsLogger customLogger = new CrashlyticsLogger();
        // The logger is set to the error level before it is attached to the new session.
        customLogger.setLevel("error");
        session.setLogger(customLogger);
        return session;
    }

    @Override
    public void clearListener(IConnectionStatusChangeListener statusListener) {
        // Requires a live session; with session null this throws NullPointerException.
        session.unsubscribeConnectionStatusChange(statusListener);
    }

    @Override
    public IOffersManager getOffersManager() {
        return offersManager;
    }

    @Override
    public IInstrumentsManager getInstrumentManager() {
        return instrumentsManager;
    }

    @Override
    public IOpenPositionsManager getOpenPositionManager() {
        return openPositionsManager;
    }

    @Override
    public IAccountsManager getAccountsManager() {
        return accountsManager;
    }


    @Override
    public IClosedPositionsManager getClosedPositionsManager() {
        return closedPositionsManager;
    }

    @Override
    public IOrdersManager getOrdersManager() {
        return ordersManager;
    }

    @Override
    public void getPositionsSummaryManager(AccountInfo accountInfo, IDataResponseListener<IPositionsSummaryManager> responseListener) {
        // A cache hit needs both an existing manager and the same account as the last successful
        // load, and the listener is then answered synchronously. accountInfo must not be null
        // because equals is called on it. For example, a second request for account A answers at
        // once, while a later request for account B builds a new manager and replaces the cache.
        if(accSummaryManager != null && accountInfo.equals(mLastAccountInfo)) {
            responseListener.onDataLoaded(accSummaryManager);
        } else {
            // The cached manager is replaced before it has loaded, so
            // getCurrentPositionsSummaryManager returns it even while it is still loading.
            accSummaryManager = session.getPositionsSummaryManagerByAccount(accountInfo);

            // Subscribing before refresh() means a state change raised during the refresh reaches
            // this listener. It unsubscribes itself with its first loaded or not-loaded answer, so
            // a later state change does not answer this caller again.
            IPositionsSummaryManager manager = accSummaryManager;
            manager.subscribeStateChange(new IDataManagerStateChangeListener() {
                @Override
                public void onStateChange(IDataManagerState s) {
                    if(s.isLoaded()) {
                        manager.unsubscribeStateChange(this);
                        responseListener.onDataLoaded(accSummaryManager);
                        // The account is recorded only on success, and that is what allows the
                        // cache hit on the next call.
                        mLastAccountInfo = accountInfo;
                    }
                    else if(s.isNotLoaded()) {
                        manager.unsubscribeStateChange(this);
                        responseListener.onDataLoadFailed();
                    }
                }
            });
            // The result arrives later through the state listener above, not from this call.
            accSummaryManager.refresh();
        }
    }

    @Override
    public IPositionsSummaryManager getCurrentPositionsSummaryManager() {
        // Returns the last requested summary manager, which may still be loading, or null before
        // any request and after clearSession.
        return accSummaryManager;
    }

    @Override
    public IPriceHistoryManager getPriceHistoryManager() {
        return priceHistoryManager;
    }

    @Override
    public ISystemSettingsProvider getSystemSettingsProvider() {
        return systemSettingsProvider;
    }

    @Override
    public IAccountCommissionsManager getAccountCommissionsManager() {
        return accountCommissionsManager;
    }

    @Override
    public IRolloverProfilesManager getRolloverProfilesManager() {
        return rolloverProfilesManager;
    }

    @Override
    public IMarginProvider getMarginProvider() {
        return marginProvider;
    }

    @Override
    public void getLeverageProfileManager(ISimpleResponseListener responseListener) {
        // Any earlier listener is overwritten. If two calls arrive before the state settles, only
        // one refresh starts and only the second listener is answered. refreshTables must have run
        // first, or leverageProfilesManager is still null.
        this.leverageProfileListener = responseListener;
        if(!refreshPending) {
            refreshPending = true;
            leverageProfilesManager.refresh();
        }
    }

    @Override
    public ITradingSettingsProvider getTradingSettingsProvider() {
        return tradingSettingsProvider;
    }

    @Override
    public void clearSession(IConnectionStatusChangeListener mStatusListener) {
        // Unsubscribing before logout means the listener hears nothing more from this session.
        // Clearing the cache and the flag lets the next session start fresh, but the other manager
        // fields keep the old session's objects until refreshTables runs again.
        session.unsubscribeConnectionStatusChange(mStatusListener);
        session.logout();
        session = null;
        accSummaryManager = null;
        mLastAccountInfo = null;
        refreshPending = false;
    }

    @Override
    public void logout() {
        // Logs out but keeps the session and its managers; clearSession does the full teardown.
        session.logout();
    }

    @Override
    public void refreshTables() {
        // Fetches every manager from the current session. Run it after each recreateSession,
        // because otherwise the fields keep the previous session's managers.
        openPositionsManager = session.getOpenPositionsManager();
        instrumentsManager = session.getInstrumentsManager();
        accountsManager = session.getAccountsManager();
        offersManager = session.getOffersManager();
        closedPositionsManager = session.getClosedPositionsManager();
        ordersManager = session.getOrdersManager();
        priceHistoryManager = session.getPriceHistoryManager();
        systemSettingsProvider = session.getSystemSettingsProvider();
        accountCommissionsManager = session.getAccountCommissionsManager();
        tradingSettingsProvider = session.getTradingSettingsProvider();
        marginProvider = session.getMarginProvider();
        leverageProfilesManager = session.getLeverageProfilesManager();
        // Answers whichever listener getLeverageProfileManager stored last, and clears
        // refreshPending on either final state so that the next request refreshes again. State
        // changes before any request are ignored because the listener is still null.
        leverageProfilesManager.subscribeStateChange(state -> {
            if(leverageProfileListener == null) return;
            if(state.isLoaded()) {
                leverageProfileListener.onRequestCompleted();
                refreshPending = false;
            } else if(state.isNotLoaded()) {
                leverageProfileListener.onRequestFailed();
                refreshPending = false;
            }
        });
        rolloverProfilesManager = session.getRolloverProfilesManager();
        // Starts loading seven tables. Leverage profiles are refreshed only on request, and
        // positions summaries only per account.
        instrumentsManager.refresh();
        offersManager.refresh();
        openPositionsManager.refresh();
        closedPositionsManager.refresh();
        ordersManager.refresh();
        rolloverProfilesManager.refresh();
        accountCommissionsManager.refresh();
    }

    @Override
    public boolean getTablesState(){
        boolean instrument = false;
        boolean offer = false;
        boolean open = false;
        boolean closed = false;
        boolean order = false;
        boolean rollover = false;
        // A table counts once its manager's state is loaded, and refreshTables must have run or
        // these managers are null. Account commissions are not checked. For example, if orders are
        // still loading the result is false even when the other five tables have loaded.
        if (instrumentsManager.getState().isLoaded())
            instrument = true;
        if (offersManager.getState().isLoaded())
            offer = true;
        if (openPositionsManager.getState().isLoaded())
            open = true;
        if(closedPositionsManager.getState().isLoaded())
            closed = true;
        if(ordersManager.getState().isLoaded())
            order = true;
        if(rolloverProfilesManager.getState().isLoaded())
            rollover = true;
        return instrument &&
                offer &&
                open &&
                closed &&
                order &&
                rollover;
    }

    @Override
    public String getSessionSubId(){
        // An empty string means there is no session; otherwise the session's toString serves as
        // the identifier.
        return session == null ? "" : session.toString();
    }
}
